/*
 * Price holder whose only field is a double named USD.
 */
package com.garmedor.webservices.model;

public class LocalizedPrice {
    public double USD;
}
