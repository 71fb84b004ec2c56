package io.cyvenor.tada.rider.view.history.tripdetail

import com.sendbird.android.GroupChannel

/** Loads the channel for [channelUrl] and publishes its data; completes the use case on every path. */
class ChannelLoadAction(
    private val channelUrl: String,
    private val viewModel: TripDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        // Every exit from both callbacks completes the use case, so a failed fetch or refresh
        // still ends it.
        GroupChannel.getChannel(channelUrl) { channel, e ->
            if (e != null) {
                viewModel.legitRateInfoUseCase.complete()
                return@getChannel
            }

            channel.z0 { e ->
                if (e != null) {
                    viewModel.legitRateInfoUseCase.complete()
                    return@z0
                }

                // Channel data is published before completion, so anything reacting to completion
                // already sees it.
                viewModel.channelData.value = channel.p0()
                viewModel.legitRateInfoUseCase.complete()
            }
        }
    }
}
