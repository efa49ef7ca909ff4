package com.galderel.kkw.sdk.comm;

import com.galderel.kkw.sdk.bean.cp.RoleInfoBean;
import com.galderel.kkw.sdk.bean.entity.InitEntity;

/**
 * Holds what the screens share: the init data, the last reported role, and the callback through
 * which they report their results (12 login, 13 pay result, 101 payment cancelled).
 */
public class SmHandler {

    private static SmHandler sInstance;

    public static Callback sCallback;

    public InitEntity mInitEntity;
    public RoleInfoBean lastRoleInfoBean;

    public static SmHandler getInstance() {
        if (sInstance == null) {
            synchronized (SmHandler.class) {
                if (sInstance == null) {
                    sInstance = new SmHandler();
                }
            }
        }
        return sInstance;
    }

    public interface Callback {
        void onSuccess(int code, Object data);

        void onFail(int code, String msg);
    }
}
