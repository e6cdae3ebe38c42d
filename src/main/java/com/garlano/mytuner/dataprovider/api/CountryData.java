package com.garlano.mytuner.dataprovider.api;

/** One row of the radio database update reply, as parsed before it is written. */
public class CountryData {
    private long id;
    private String name;
    private String flagUrl;
    private String code;
    private boolean showInList;
    private boolean useStates;
    private boolean enabled;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getShowInList() {
        return showInList;
    }

    public void setShowInList(boolean showInList) {
        this.showInList = showInList;
    }

    public boolean getUseStates() {
        return useStates;
    }

    public void setUseStates(boolean useStates) {
        this.useStates = useStates;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
