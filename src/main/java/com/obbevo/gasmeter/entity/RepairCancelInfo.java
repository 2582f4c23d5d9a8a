package com.obbevo.gasmeter.entity;

/**
 * Body of RepairService.cancel: why the repair request is cancelled.
 */
public class RepairCancelInfo {
    private String CancelReason;
}
