package com.sendbird.android;

import com.sendbird.android.shadow.com.google.gson.JsonElement;

/**
 * Provides the ability to map an object to and from bytes.
 * An implementation of this class will transform object to json and vice versa.
 */
public abstract class MessageSerializer {

    /**
     * This method will be called when binding properties to Json object (user object -> Json object).
     *
     * @param object the object to convert.
     */
    public abstract JsonElement toJson(Object object);

    /**
     * This method will be called when getting properties from Json object and serializing (Json object -> user object).
     *
     * @param element the Json object to convert.
     */
    public abstract Object fromJson(JsonElement element);

    /**
     * The final serialize/deserialize pair wraps the subclass's toJson and fromJson with
     * DeliveryLocalDataSource's byte conversion.
     */
    final byte[] serialize(Object object) {
        return DeliveryLocalDataSource.toBytes(toJson(object));
    }

    /**
     * Null data gives null without calling fromJson. fromJson is also skipped when the bytes yield
     * no element.
     */
    final Object deserialize(byte[] data) {
        if (data == null) {
            return null;
        }

        Object object = null;
        JsonElement element = DeliveryLocalDataSource.fromBytes(data);
        if (element != null) {
            object = fromJson(element);
        }
        return object;
    }
}
