/*
 * Process-wide holder for a login flag and the CsiiCommunityInteraction implementation, reached
 * through one lazily created instance that callers write to and later read back.
 */
package com.raldato.tradingcommunity.library.plugin;

public class CsiiLoginUtils {

    private static CsiiLoginUtils csiiLoginUtils;
    private boolean isPerLogin;
    private CsiiCommunityInteraction transCommunity;

    private CsiiLoginUtils() {

    }

    /**
     * Builds the instance on the first call and returns that same one afterwards; until set, the
     * interaction is null and the flag false.
     */
    public static CsiiLoginUtils getInstances() {
        if (csiiLoginUtils == null) {
            csiiLoginUtils = new CsiiLoginUtils();
        }
        return csiiLoginUtils;
    }

    public boolean isPerLogin() {
        return isPerLogin;
    }

    public void setPerLogin(boolean perLogin) {
        isPerLogin = perLogin;
    }

    public CsiiCommunityInteraction getTransCommunity() {
        return transCommunity;
    }

    public void setTransCommunity(CsiiCommunityInteraction transCommunity) {
        this.transCommunity = transCommunity;
    }
}
