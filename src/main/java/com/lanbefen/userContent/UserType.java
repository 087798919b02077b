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

    public static final String admin = ADMIN;
    public static final String distributor = DISTRIBUTOR;
    public static final String masterDistributor = MASTER_DISTRIBUTOR;
    public static final String retailer = RETAILER;

    // MainActivity's names, in the order of HomeActivity's branches
    public static final String rechargeUser = ADMIN;
    public static final String menuUser = DISTRIBUTOR;
    public static final String optionsUser = SUPER_DISTRIBUTOR;
    public static final String basicUser = RETAILER;
}
