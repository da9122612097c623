// Stand-in for Snap Login Kit's MeData (Snap Kit is not served here): the logged-in user's fields
// that the query asked for (externalId, displayName); a field not asked for is null.
package com.snapchat.kit.sdk.login.models;

public class MeData {
    private final String externalId;
    private final String displayName;

    public MeData(String externalId, String displayName) {
        this.externalId = externalId;
        this.displayName = displayName;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
