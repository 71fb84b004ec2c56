/*
 * Holds a fetched image source with its optional MIME type and data origin, and compares instances
 * by all three values.
 */
package image.fetch

import image.source.DataSource
import app.location.ui.ImageSource

public class SourceResult(
    public val source: ImageSource,
    public val mimeType: String?,
    public val dataSource: DataSource
) : FetchResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceResult) return false

        if (source != other.source) return false
        if (mimeType != other.mimeType) return false
        if (dataSource != other.dataSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null MIME type contributes 0, and the 31 multiplier keeps hashCode consistent with the
        // fields that equals compares.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
