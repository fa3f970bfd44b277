package com.syleria.adapters;

/**
 * MembershipActivity only declares a field of this type; its plans are listed by
 * DigitalWalletAdapter.
 */
public class CustomPagerAdapter {
}
