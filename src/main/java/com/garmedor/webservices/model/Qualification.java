/*
 * Promotion qualification holding one double minimum FPV amount.
 */
package com.garmedor.webservices.model;

@SuppressWarnings("unused")
public class Qualification {
    public double minimum_fpv;
}
