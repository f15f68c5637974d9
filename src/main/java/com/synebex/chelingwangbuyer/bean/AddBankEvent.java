package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted when a bank card has been bound, so that the bank card list reloads. It carries no
 * data.
 */
public class AddBankEvent {
}
