package com.synebex.chelingwangbuyer.bean;

/**
 * Event posted when the repair-station (alliance) application has been submitted, so that the
 * qualification screen reloads. It carries no data.
 */
public class AllianceSuccessEvent {
}
