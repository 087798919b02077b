/*
 * These are string constants that match the user types the server sends; compare a received value
 * against them with equals, not ==, because a parsed string is a separate object.
 */
package com.lanbefen.userContent;

/**
 * User types as the server sends them.
 */
public class UserType {

    public static final String ADMIN = "ADMIN";
    public static final String DISTRIBUTOR = "DISTRIBUTOR";
    public static final String SUPER_DISTRIBUTOR = "SUPER_DISTRIBUTOR";
    public static final String MASTER_DISTRIBUTOR = "MASTER_DISTRIBUTOR";
    public static final String RETAILER = "RETAILER";
    public static final String CUSTOMER = "CUSTOMER";
}
