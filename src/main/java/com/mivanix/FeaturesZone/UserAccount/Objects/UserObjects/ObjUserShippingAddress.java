/*
 * Plain mutable holder of a postal address as public string fields, with no validation; the
 * billing address extends it.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects;

public class ObjUserShippingAddress {
    public String first_name;
    public String last_name;
    public String company;
    public String address_1;
    public String address_2;
    public String city;
    public String state;
    public String postcode;
    public String country;
}
