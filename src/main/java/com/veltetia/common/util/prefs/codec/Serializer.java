/*
 * Converts objects to and from bytes with standard Java object streams; PrefsStore uses it in
 * putObject and getObject.
 */
package com.veltetia.common.util.prefs.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化辅助类
 */

public class Serializer {

    /**
     * Throws if the bytes are not a serialized object or its class cannot be loaded. The finally
     * block closes the stream either way.
     */
    public static Object deserialize(byte[] data) throws Exception
    {
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new ByteArrayInputStream(data));
            return input.readObject();
        } finally {
            if(input!=null)
                input.close();
        }
    }

    /**
     * The object and everything it references must be Serializable; otherwise writeObject throws
     * and the exception passes to the caller.
     */
    public static byte[] serialize(Object object) throws Exception
    {
        byte[] data = null;
        ObjectOutputStream output = null;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            output = new ObjectOutputStream(buf);
            output.writeObject(object);
            data = buf.toByteArray();
        } finally {
            if(output!=null)
                output.close();
        }
        return data;
    }
}
