/*
 * Plain field holder for a show header. It has host and ship-to names and addresses, dates held as
 * longs, the fields prefixed fun, tax percentages, sales and FPV totals as BigDecimal, and status
 * flags. ShowModifyRequest and ShowResponse both carry it as their header field.
 */
package com.garmedor.webservices.model;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class Show extends MobileUIDEntity {
    public long uid;
    public String shipToZip;
    public String wishlistId;
    public long lastModDate;
    public String orgName;
    public String name;
    public String shipToFirstName;
    public int number;
    public String shipToCity;
    public String showAddress1;
    public String showAddress2;
    public String showAddress3;
    public boolean paidWithCC;
    public boolean funAdvertised;
    /**
     * endDate, closeDate, startDate, submittedDate and the fun active dates are primitive longs,
     * so any of them that is never set holds 0 rather than null.
     */
    public long endDate;
    public String shipToState;
    public long funActiveUntilDate;
    /**
     * commissionableSales and showFPV are BigDecimal, which keeps these money totals in exact
     * decimal form.
     */
    public BigDecimal commissionableSales;
    public String shipToCountry;
    public long typeUID;
    public String funURL;
    public boolean isPublic;
    public String showLastName;
    public String shipToLastName;
    public long closeDate;
    public long funActiveFromDate;
    public String showCountry;
    public String turboCode;
    public String shipToPhone;
    public BigDecimal showFPV;
    public String showState;
    public boolean consultantActingAsHost;
    public String showZip;
    public String orderConfirmationEmail;
    public long startDate;
    public boolean isVirtualShow;
    public String shipToAddress3;
    public String shipToAddress1;
    public String shipToAddress2;
    public String showUrl;
    public boolean funTerms;
    public String preferredLanguage;
    public long submittedDate;
    /**
     * foodTaxPercent and salesTaxPercent are BigDecimal too, so percentage values are stored
     * without binary rounding.
     */
    public BigDecimal foodTaxPercent;
    public String status;
    public String showFirstName;
    public String showCity;
    public String funNameOnCheck;
    public BigDecimal salesTaxPercent;
    public String funPurpose;
}
