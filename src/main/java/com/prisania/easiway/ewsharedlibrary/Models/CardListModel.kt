/*
 * Parcelable wrapper holding a replaceable list of CardModel entries.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class CardListModel(
    var cards: List<CardModel>
) : Parcelable
