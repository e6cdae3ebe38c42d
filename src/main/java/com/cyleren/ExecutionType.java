package com.cyleren;

/**
 * What a scheduled execution job runs; its type id keeps one pending job per type (the job id is a
 * fixed base plus the type id).
 */
public enum ExecutionType {
    SDK_COMMAND(1);

    private final int typeId;

    ExecutionType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
