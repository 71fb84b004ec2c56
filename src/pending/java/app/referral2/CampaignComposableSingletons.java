package app.referral2;

import Q.c_2;

import Oh.C_2;

import Zh.p_2;

import androidx.compose.runtime.l_2;

public final class CampaignComposableSingletons {
    public static final CampaignComposableSingletons INSTANCE = new CampaignComposableSingletons();
    /**
     * Built once when the class loads and returned to every caller of getContentLambda.
     */
    public static p_2 contentLambda = c_2.c(1040593475, false, ContentLambda.INSTANCE);

    static final class ContentLambda implements p_2 {
        public static final ContentLambda INSTANCE = new ContentLambda();

        public final void content(l_2 composer, int i) {
            // Drawing is skipped through composer.M() only when the flags mask to 2 and
            // composer.k() holds.
            if ((i & 11) != 2 || !composer.k()) {
                CampaignComponents.defaultContent(null, composer, 0, 1);
            } else {
                composer.M();
            }
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            content((l_2) obj, ((Number) obj2).intValue());
            return C_2.a;
        }
    }

    public final p_2 getContentLambda() {
        return contentLambda;
    }
}
