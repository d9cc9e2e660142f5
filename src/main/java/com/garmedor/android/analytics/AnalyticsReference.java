/*
 * Holds the string constants used across analytics: the four map keys that events are stored
 * under, then category, action and screen names passed as values, and a few label and login-state
 * values.
 */
package com.garmedor.android.analytics;

public class AnalyticsReference {
    /**
     * AnalyticsBuilder and AnalyticsManager write these four keys into an event map, and
     * trackEvent reads CATEGORY back to add the offline suffix, so storing and reading must use
     * the same field. The fields are static but not final, so each use reads whatever value the
     * field holds at that moment.
     */
    public static String CATEGORY = "category";
    public static String ACTION = "action";
    public static String LABEL = "label";
    public static String VALUE = "value";

    /**
     * Category values; any of them sent while offline reaches the endpoint with "_Offline"
     * appended, so "Payment" becomes "Payment_Offline".
     */
    public static String CATEGORY_GUEST = "Guest";
    public static String CATEGORY_BUY_NOW = "Buy_Now";
    public static String CATEGORY_CHECKOUT = "Checkout";
    public static String CATEGORY_CALENDAR = "Calendar";
    public static String CATEGORY_CONTACT = "Contacts";
    public static String CATEGORY_PRODUCT = "Product";
    public static String CATEGORY_SEARCH = "Search";
    public static String CATEGORY_SHOW = "Show";
    public static String CATEGORY_NEWS = "News";
    public static String CATEGORY_FEEDBACK = "Feedback";
    public static String CATEGORY_EXPRESS_CHECKOUT = "Express_Checkout";
    public static String CATEGORY_PAYMENT = "Payment";
    public static String CATEGORY_AUTH = "Authentication";
    public static String CATEGORY_KIT_CREDIT = "Kit_Credit";
    /**
     * AndroidWishListSubmittedAnalytics pairs this with WISHLIST_ORDER_SUBMISSION when it reports
     * a submitted wish list total.
     */
    public static String CATEGORY_WISHLIST = "Wishlist";
    
    /**
     * Action values go under the ACTION key, which trackEvent never changes, so they reach the
     * endpoint exactly as written here.
     */
    public static String SHARE_SHOW_URL = "Share_Show_Url";
    public static String ADD_GUEST_TO_SHOW = "Add_Guest_to_Show";
    public static String BUY_NOW_TAPPED = "Buy_Now_Tapped";
    public static String BEGIN_CHECKOUT = "Begin_Checkout";
    public static String CUSTOMER_INTERESTS_LAB = "Select_Customer_Interests_LAB";
    public static String CUSTOMER_INTERESTS_FSB = "Select_Customer_Interests_FSB";
    public static String CUSTOMER_INTERESTS_PB = "Select_Customer_Interests_PB";
    public static String CUSTOMER_INTERESTS_ENEWS = "Select_Customer_Interests_ENEWS";
    public static String ADD_CALENDAR_EVENT = "Add_Calendar_Event";
    public static String ADD_NEW_CONTACT = "Add_New_Contact";
    public static String ADD_CONTACT_FROM_DEVICE = "Add_Contact_From_Device";
    public static String SELECT_PRODUCT_DETAIL = "Select_Product_Detail";
    public static String USE_AND_CARE_SELECT = "Select_Product_Detail_Use_&_Care";
    public static String RELATED_ITEM_SELECT = "Select_Product_Detail_Related_Items";
    public static String USE_SEARCH = "Use_Search";
    public static String SET_EXPRESS_CHECKOUT = "Set_Express_Checkout";
    public static String SET_SHOW_HISTORY = "Set_Show_History";
    public static String SELECT_NEWS_ITEM = "Select_News_Item";
    public static String SELECT_FEEDBACK = "Select_Feedback";
    public static String CREATE_SHOW = "Create_Show";
    public static String SELECT_PAYMENT_METHOD = "Select_Payment_Method";
    public static String SELECT_CATEGORY = "Select_Category";
    public static String KIT_CREDIT_PARENT = "Kit_Credit_Selected_Category";
    public static String KIT_CREDIT_PARENT_COHOST = "Error_Kit_Credit_Selected_On_Cohosted_Show";
    public static String KIT_CREDIT_SELECTED_25 = "Kit_Credit_Selected_25_option";
    public static String KIT_CREDIT_SELECTED_50 = "Kit_Credit_Selected_50_option";
    public static String PASSWORD_RESET = "Send_Password_Reset";
    public static String SUCCESS = "Success";
    public static String FAILURE = "Failure ";
    public static String ASSOCIATE = "Associate";
    public static String WISHLIST_ADD_TO_CART = "Wishlist_Revenue_Added_To_Cart";
    /**
     * Sent as the action of the wish list submission event, with the summed order amount as its
     * value.
     */
    public static String WISHLIST_ORDER_SUBMISSION = "Wishlist_Revenue_Purchased";
    public static String CALL_TECH_SUPPORT = "Call_Tech_Support";

    public static String PRODUCT_BROWSE_LOGIN =  "Product_BROWSE_LOGIN";
    public static String PRODUCT_BROWSE_SHOW =  "Product_BROWSE_SHOW";
    public static String PRODUCT_BROWSE_HOME =  "Product_BROWSE_HOME";

    // Start Screens
    public static String CART = "Cart_Screen";
    /**
     * Screen names; when one is passed to trackScreen while offline, "_Offline" is appended to the
     * whole name, so "Login_Screen" becomes "Login_Screen_Offline".
     */
    public static String CUSTOMER_INTERESTS = "Customer_Interests_Screen";
    public static String SHIPPING = "Shipping_Screen";
    public static String PAYMENT_SCREEN = "Payment_Screen";
    public static String CREDIT_CARD = "Payment_Credit_Card_Screen";
    public static String CASH = "Payment_Cash_Screen";
    public static String CHECK = "Payment_Check_Screen";
    public static String CONSULTANT_GIFT = "Payment_Consultant_Gift_Screen";
    public static String NOT_YET_PAID = "Payment_Not_Yet_Paid_Screen";
    public static String PAYMENT_METHOD = "Payment_Method_Screen";
    public static String ORDER_SUMMARY = "Order_Summary_Screen";
    public static String CALENDAR_SCREEN = "My_Calendar_Screen";
    public static String CONTACT_DETAIL_SCREEN = "Contact_Detail_Screen";
    public static String CONTACT_SCREEN = "My_Contacts_Screen";
    public static String CONTACT_EDIT_SCREEN = "Add_Edit_Contact_Screen";
    public static String CATALOG_LIST_SCREEN = "Catalog_List_Screen";
    public static String CATALOG_CATEGORY_SCREEN = "Catalog_Category_Screen";
    public static String PRODUCT_CATALOG_SCREEN = "Product_Detail_Screen";
    public static String PREFERENCES_SCREEN = "Preferences_Screen";
    public static String NEWS_SCREEN = "News_Screen";
    public static String SHOWS_SCREEN = "My_Shows_Screen";
    public static String NEW_SHOW_SCREEN = "New_Show_Screen";
    public static String EDIT_SHOW_SCREEN = "Edit_Show_Screen";
    public static String ADD_EDIT_GUEST_SCREEN = "AddEdit_Guest_Screen";
    public static String SELLING_TIPS_SCREEN = "Selling_Tips_Screen";
    public static String LOGIN_SCREEN = "Login_Screen";
    /**
     * Unlike its neighbours, this name contains spaces and has no _Screen ending, and it is sent
     * in exactly this form.
     */
    public static String EDIT_SHOW_URL_SCREEN = "Edit Show URL";
    public static String WISHLIST_DETAILS = "Wishlist_Detail_Screen";
    // End Screens

    public static String PRODUCT_CODE = "Product_Code";
    /**
     * "Value" here differs in case from the VALUE key "value", so the two strings are never equal
     * as HashMap keys.
     */
    public static String LABEL_VALUE = "Value";
    public static String IDENTIFIER = "Identifier";
    public static String EMAIL = "Email";

    /**
     * The four login states form matched pairs: authenticated or not, and registered or not.
     */
    public static String LOGIN_AUTHENTICATED = "Authenticated";
    public static String LOGIN_REGISTERED = "Registered";
    public static String LOGIN_NOT_AUTHENTICATED = "Not Authenticated";
    public static String LOGIN_NOT_REGISTERED = "Not Registered";
}
