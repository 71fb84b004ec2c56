package newsdetail;

import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity;

/**
 * The activity component's injector for NewsDetailActivity; NewsDetailComponentActivity casts its component to it.
 */
public interface NewsDetailInjector {
    void inject(NewsDetailActivity activity);
}
