/*
 * Pairs an application instance with a banner id as two final fields, with no behavior of its own.
 */
package ads;

import com.ixnelor.android.gzdsq.extend.MyCustomApplication;

/**
 * 应用实例与字符串标识的组合。
 */
public final class BannerRef {
    public final MyCustomApplication application;
    public final String bannerId;

    public BannerRef(MyCustomApplication application, String bannerId) {
        this.application = application;
        this.bannerId = bannerId;
    }
}
