package io.cyvenor.tada.rider.view.order

// The product screen opens the product info web sheet under this name.
typealias PostLoginWebViewDialogFragment = ProductInfoBottomSheet

