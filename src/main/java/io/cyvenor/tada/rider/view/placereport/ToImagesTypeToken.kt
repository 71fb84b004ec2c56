/*
 * Gives Gson a token for reading a JSON array as a List of String.
 */
package io.cyvenor.tada.rider.view.placereport

import com.google.gson.reflect.TypeToken

private class ToImagesTypeToken : TypeToken<List<String>>()
