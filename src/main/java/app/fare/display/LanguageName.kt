/*
 * Maps each app language to its display name, read from string resources through the given
 * context.
 */
package app.fare.display

import android.content.Context
import app.locale.Language
import io.cyvenor.tada.rider.R

/**
 * The when is an expression with no else branch, so adding a Language value won't compile until it
 * gets a name here.
 */
fun Language.getLanguageName(context: Context): String {
    return when (this) {
        Language.EN -> context.getString(R.string.lang_name_en)
        Language.KM -> context.getString(R.string.lang_name_km)
        Language.ZH_CN -> context.getString(R.string.lang_name_zhCN)
        Language.ZH_TW -> context.getString(R.string.lang_name_zhTW)
        Language.VI -> context.getString(R.string.lang_name_vn)
        Language.KO -> context.getString(R.string.lang_name_ko)
        Language.TH -> context.getString(R.string.lang_name_th)
        Language.JA -> context.getString(R.string.lang_name_ja)
    }
}
