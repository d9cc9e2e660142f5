/*
 * Text holder whose only field is a string named en.
 */
package com.garmedor.webservices.model;

public class LocalizedString {
    public String en;
}
