package io.cyvenor.tada.rider.view.order

// order: the product screen opens the product info web sheet under this name.
typealias PostLoginWebViewDialogFragment = ProductInfoBottomSheet

