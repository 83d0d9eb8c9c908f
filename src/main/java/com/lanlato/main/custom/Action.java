package com.lanlato.main.custom;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.http.HttpClient;

import java.io.File;

/**
 * Addresses of the app's own pages and folders. The pages are served by the backend, so they are
 * built from its base address (HttpClient.mUrl, which a stored "switchUrl" overrides) when this
 * class is first used.
 */
public class Action {

    /**
     * Folder of the agreement pages; callers append the page name, e.g. HTML +
     * "registerAgreement.html".
     */
    public static String HTML = HttpClient.getInstance().mUrl + "/h5/";

    /**
     * The credit report page.
     */
    public static String REPORT = HttpClient.getInstance().mUrl + "/h5/report.html";

    /**
     * The "拒就赔" (refused-loan claim) page.
     */
    public static String PEI = HttpClient.getInstance().mUrl + "/h5/pei.html";

    /**
     * Folder the bottom tab icons are downloaded into; callers append the file name.
     */
    public static String ICON_DIRECTORY = CommonAppContext.sInstance.getFilesDir() + File.separator
            + "icon" + File.separator;
}
