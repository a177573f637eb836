/*
 * Sets this app's Application class so startup is handed, through Tinker's loader, to the delegate
 * class named in the string.
 */
package com.cyrifen.blublu.base;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BluApplication extends TinkerApplication
{

    public BluApplication()
    {
        super(7,
                "com.cyrifen.blublu.base.BluApplicationTinker",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }

}
