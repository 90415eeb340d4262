/*
 * Static access point for one shared UserManager and one shared ImageUploader.
 */
package com.syrerex.veltetia.mod;

import com.syrerex.veltetia.mod.upload.ImageUploader;
import com.syrerex.veltetia.mod.user.UserManager;

public class Modules {

    private static Modules instance = null;

    private static UserManager userManager;
    private static ImageUploader imageUploader;

    public Modules() {
    }

    /**
     * Created on first request and returned again on later calls; getImageUploader behaves the
     * same way.
     */
    public static UserManager getUserManager() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    public static ImageUploader getImageUploader() {
        if (imageUploader == null) {
            imageUploader = new ImageUploader();
        }
        return imageUploader;
    }

}
