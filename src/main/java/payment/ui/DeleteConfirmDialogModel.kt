/*
 * Holds the texts for a delete confirmation dialog; only descRes must be given.
 */
package payment.ui

data class DeleteConfirmDialog(
    val descRes: Int,
    val titleRes: Int = 2131821309,
    val negativeRes: Int = 2131820827,
    val positiveRes: Int = 2131820829
)
