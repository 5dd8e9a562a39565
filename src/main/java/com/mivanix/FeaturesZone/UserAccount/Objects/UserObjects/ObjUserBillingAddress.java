/*
 * Billing address: every shipping-address field plus email and phone strings.
 */
package com.mivanix.FeaturesZone.UserAccount.Objects.UserObjects;

public class ObjUserBillingAddress extends ObjUserShippingAddress {
    public String email;
    public String phone;
}
