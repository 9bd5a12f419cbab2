/*
 * Collects static helpers for AES-CBC encryption and decryption of strings and byte arrays,
 * Android context and theme lookups, color tests and blending, lenient message formatting, set
 * hashing, and mapping of network failures to MelreZoError values. encryptString and decryptString
 * share one text layout: a random 16-byte IV and the ciphertext are each encoded with Base64Codec,
 * and their characters are interleaved at fixed offsets, so a change to the slices on one side
 * must be mirrored on the other. Both string methods go through aesEncrypt or aesDecrypt, which
 * report any crypto failure as an empty array; the string methods turn that into an empty string.
 * The class holds no state and every method is static.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.melrezo.network.data.network.ServerException;
import com.melrezo.network.utils.MelreZoError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLHandshakeException;

import security.crypto.SecureRandomBytes;

import retrofit2.HttpException;

import app.measurement.Base64Codec;

public class CommonUtils2 {

    /**
     * Prepends a fixed tag and ": " to msg; a null msg yields the tag followed by "null".
     */
    public static String formatSecurityError(String msg) {
        return "SecurityComp10105310: " + msg;
    }

    /**
     * check expression state with a custom underlying {@link IllegalStateException}.
     *
     * @param expression  state need be checked
     * @param msg         error message
     * @param msgArgArray arguments to format message.
     */
    public static void checkArgument(boolean expression, String msg, Object... msgArgArray) {
        // The message is formatted only when the check fails, so a passing check does no
        // formatting; a template that does not fit its arguments makes String.format throw instead
        // of the IllegalStateException.
        if (!expression) {
            throw new IllegalStateException(String.format(msg, msgArgArray));
        }
    }

    /**
     * Returns "" instead of throwing for empty input, a null or short key, input too short to
     * slice, or a failed decryption.
     */
    public static String decryptString(String encodedData, byte[] publicKey) {
        if (TextUtils.isEmpty(encodedData)) {
            return "";
        }

        if (publicKey == null) {
            return "";
        }

        // Only keys under 16 bytes are rejected here; other lengths that AES does not accept, such
        // as 20 bytes, fail later in aesDecrypt and also give "".
        if (publicKey.length < 16) {
            return "";
        }

        // The encoded IV and the encoded message are interleaved in the input.
        String ivEncStr = "";
        if (!TextUtils.isEmpty(encodedData)) {
            try {
                // The IV is rebuilt from positions 6–12, 16–26 and 32–48, which is 32 characters;
                // input shorter than 48 characters makes substring throw, leaving ivEncStr empty
                // so the method returns "".
                ivEncStr = encodedData.substring(6, 12) + encodedData.substring(16, 26) + encodedData.substring(32, 48);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        String msgEncStr = "";
        if (!TextUtils.isEmpty(encodedData)) {
            try {
                // The ciphertext is rebuilt from positions 0–6, 12–16, 26–32 and 48 onward; for an
                // 80-character input that gives 6 + 4 + 6 + 32 = 48 characters.
                msgEncStr = encodedData.substring(0, 6) + encodedData.substring(12, 16) +
                        encodedData.substring(26, 32) + encodedData.substring(48);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        if (TextUtils.isEmpty(ivEncStr)) {
            return "";
        }

        if (TextUtils.isEmpty(msgEncStr)) {
            return "";
        }

        byte[] iv = Base64Codec.decode(ivEncStr);

        String resultMsg = "";
        // If aesDecrypt fails it returns an empty array, and new String on that array gives "", so
        // a wrong key or corrupted data also ends as an empty result.
        if (!TextUtils.isEmpty(msgEncStr) && publicKey.length >= 16 && iv.length >= 16) {
            try {
                byte[] msgBytes = Base64Codec.decode(msgEncStr);
                String msg = new String(aesDecrypt(msgBytes, publicKey, iv), "UTF-8");
                resultMsg = msg;
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
            }
        }

        return resultMsg;
    }


    /**
     * Returns an empty array for an empty message, a key under 16 bytes, or a missing or short IV;
     * otherwise it decrypts with AES/CBC/PKCS5Padding.
     */
    public static byte[] aesDecrypt(byte[] msgBytes, byte[] publicKey, byte[] iv) {
        if (msgBytes.length == 0) {
            return new byte[0];
        }

        if (publicKey.length < 16) {
            return new byte[0];
        }

        if (iv == null) {
            return new byte[0];
        }

        if (iv.length < 16) {
            return new byte[0];
        }


        SecretKeySpec skeySpec = new SecretKeySpec(publicKey, "AES");
        byte[] msgEncryptBytes = new byte[0];


        // The body runs once: success returns the plaintext, and each caught exception breaks out
        // of the loop to the empty-array return.
        while (true) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
                return cipher.doFinal(msgBytes);
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
                break;
            } catch (NoSuchPaddingException e) {
                e.getMessage();
                break;
            } catch (InvalidKeyException e) {
                e.getMessage();
                break;
            } catch (InvalidAlgorithmParameterException e) {
                e.getMessage();
                break;
            } catch (IllegalBlockSizeException e) {
                e.getMessage();
                break;
            } catch (BadPaddingException e) {
                e.getMessage();
                break;
            }
        }

        return msgEncryptBytes;
    }

    /**
     * Encrypts the UTF-8 bytes of msg under a fresh random IV and returns the interleaved text
     * that decryptString expects, or "" on empty input, a bad key or a failed encryption.
     */
    public static String encryptString(String msg, byte[] publicKey) {

        if (TextUtils.isEmpty(msg)) {
            return "";
        }

        if (publicKey == null) {
            return "";
        }

        if (publicKey.length < 16) {
            return "";
        }

        // A new IV on every call means the same message and key give a different output each time.
        byte[] iv = SecureRandomBytes.randomBytes(16);
        byte[] msgEncryptBytes = aesEncrypt(msg, publicKey, iv);

        String ivEncryptStr = "";
        String encryptMsg = "";

        if (msgEncryptBytes == null || msgEncryptBytes.length == 0) {
            return encryptMsg;
        }

        ivEncryptStr = Base64Codec.encode(iv);
        String msgEncryptStr = Base64Codec.encode(msgEncryptBytes);

        // Interleave the encoded message and the encoded IV.
        if (!TextUtils.isEmpty(ivEncryptStr) && !TextUtils.isEmpty(msgEncryptStr)) {
            try {
                // This layout matches the slices in decryptString only when the encoded IV is
                // exactly 32 characters long; an encoded message shorter than 16 characters makes
                // substring throw, and the caught exception leaves the result "".
                encryptMsg = msgEncryptStr.substring(0, 6) + ivEncryptStr.substring(0, 6) + msgEncryptStr.substring(6, 10) +
                        ivEncryptStr.substring(6, 16) + msgEncryptStr.substring(10, 16) + ivEncryptStr.substring(16) + msgEncryptStr.substring(16);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        return encryptMsg;
    }

    /**
     * Returns the 16-byte IV followed by the ciphertext; for example, 5 bytes of data with a
     * 16-byte key give 16 bytes of ciphertext and a 32-byte result.
     */
    public static byte[] encryptWithRandomIv(byte[] data, byte[] key) {
        byte[] iv = SecureRandomBytes.randomBytes(16);
        byte[] encryptData = aesEncrypt(data, key, iv);

        // When encryption fails, encryptData is empty and the result holds only the 16-byte IV.
        byte[] resultData = new byte[iv.length + encryptData.length];
        System.arraycopy(iv, 0, resultData, 0, iv.length); // iv | data
        System.arraycopy(encryptData, 0, resultData, iv.length, encryptData.length);
        return resultData;
    }

    /**
     * PKCS5 padding always adds at least one byte, so the output is the next multiple of 16 above
     * the input length: 5 bytes give 16, and 16 bytes give 32.
     */
    public static byte[] aesEncrypt(byte[] msgBytes, byte[] publicKey, byte[] iv) {
        if (msgBytes == null) {
            return new byte[0];
        }

        if (msgBytes.length == 0) {
            return new byte[0];
        }

        if (publicKey == null) {
            return new byte[0];
        }

        if (publicKey.length < 16) {
            return new byte[0];
        }

        if (iv.length < 16) {
            return new byte[0];
        }
        SecretKeySpec skeySpec = new SecretKeySpec(publicKey, "AES");
        byte[] msgEncryptBytes = new byte[0];

        // The body runs once: success returns the ciphertext, and every caught exception breaks
        // out to return the still-empty array.
        while (true) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
                msgEncryptBytes = cipher.doFinal(msgBytes);
                return msgEncryptBytes;
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
                break;
            } catch (NoSuchPaddingException e) {
                e.getMessage();
                break;
            } catch (InvalidKeyException e) {
                e.getMessage();
                break;
            } catch (InvalidAlgorithmParameterException e) {
                e.getMessage();
                break;
            } catch (IllegalBlockSizeException e) {
                e.getMessage();
                break;
            } catch (BadPaddingException e) {
                e.getMessage();
                break;
            }
        }

        return msgEncryptBytes;
    }

    /**
     * Encodes msg as UTF-8 and delegates to the byte-array overload, so it returns an empty array
     * under the same conditions.
     */
    private static byte[] aesEncrypt(String msg, byte[] publicKey, byte[] iv) {
        byte[] msgEncryptBytesResult = new byte[0];
        try {
            byte[] bytes = msg.getBytes("UTF-8");
            byte[] msgEncryptBytes = aesEncrypt(bytes, publicKey, iv);
            return msgEncryptBytes;
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        return msgEncryptBytesResult;
    }


    /**
     * Cast the given {@link Context} into an {@link Application} if possible. This method will
     * find the owner application by the context passed as the argument.
     *
     * @param context The context whose owner {@link Application} to be found.
     * @return The owner {@link Application} of the give {@link Context}.
     */
    public static Application getApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        } else {
            Context baseContext = context;
            // Follows getBaseContext through each wrapper until an Application is found or the
            // chain reaches a context that is not a ContextWrapper; a null context skips both
            // checks and reaches the exception.
            while (baseContext instanceof ContextWrapper) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
                if (baseContext instanceof Application) {
                    return (Application) baseContext;
                }
            }
        }
        // No Application was found in the chain of wrapped contexts.
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }

    /**
     * Resolve the given attribute in the theme of the given context and return its data.
     *
     * @param context  The context to resolve attribute.
     * @param attr     The the attribute to be resolved.
     * @param fallback The value returned if the attribute cannot be resolved.
     * @return The data of the resolved {@code attr}, or {@code fallback}.
     */
    public static int resolveAttrData(Context context, int attr, int fallback) {
        // MaterialAttributes.resolve gives null when the theme does not define attr, which selects
        // the fallback.
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value != null) {
            return value.data;
        } else {
            return fallback;
        }
    }

    /**
     * Resolve the designated attribute with the context of {@code view}.
     * <p>
     * To specify the context instead, use {@link #resolveAttrData(Context, int, int)}.
     *
     * @param view The view of context
     * @param attr The attribute to be resolved.
     * @return The resolved resource of the given {@code attr}.
     */
    public static int resolveViewAttr(View view, int attr) {
        // Unlike resolveAttrData there is no fallback: an attribute missing from the view's theme
        // makes resolveOrThrow throw.
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Obtain the hash code of all objects of the given set.
     * <p>
     * The hash code is the sum of {@link Object#hashCode()} of all elements, {@code null} counting as 0.
     *
     * @param objectSet The set of objects to be calculated.
     * @return The hash code of the given {@code objectSet}.
     */
    public static int hashCodeOf(Set<?> objectSet) {
        int hashCode = 0;
        for (Object object : objectSet) {
            // Addition is order-independent, so any iteration order gives the same sum; overflow
            // wraps silently and an empty set gives 0.
            hashCode += object != null ? object.hashCode() : 0;
        }
        // Applying bitwise NOT twice returns the sum unchanged.
        return ~~hashCode;
    }

    public static boolean isLightColor(int color) {
        boolean value = true;
        // A color of 0 is treated as not light without any conversion.
        if (color != 0) {
            double[] xyzColor = new double[3];
            ColorUtils.colorToXYZ(color, xyzColor);
            // The Y component from colorToXYZ runs from 0 to 100, so it is scaled to 0–1 before
            // the 0.5 test; opaque white gives 1.0 (light), while opaque gray 0xFF808080 gives
            // about 0.22 (not light).
            double y = xyzColor[1] / 100.0D;
            value = y > 0.5D;
        } else {
            value = false;
        }
        return value;
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static int blendColor(int color, int reductionColor, float vibrancy) {
        // Scales the alpha of reductionColor by vibrancy and composites it over color; black at
        // alpha 255 with vibrancy 0.5 becomes alpha 128. A vibrancy that pushes alpha above 255 or
        // below 0 makes setAlphaComponent throw.
        int reductionTinyColor = ColorUtils.setAlphaComponent(reductionColor, Math.round(Color.alpha(reductionColor) * vibrancy));
        return ColorUtils.compositeColors(reductionTinyColor, color);
    }

    public static String lenientFormat(String string, Object... args) {
        // A null template becomes the text "null", and only "%s" is replaced; other format
        // specifiers stay as literal text.
        String template = String.valueOf(string);
        Object[] argArray = args;
        int argCount = args.length;

        for (int index = 0; index < argCount; ++index) {
            Object arg = argArray[index];

            Object o;
            try {
                o = arg == null ? "null" : arg.toString();
            } catch (Exception exception) {
                // If an argument's toString throws, the warning is logged and the argument is
                // shown as "<ClassName@hexIdentityHash threw ExceptionClass>".
                String arrayString = arg.getClass().getName();
                String arrayHashCode = Integer.toHexString(System.identityHashCode(arg));
                StringBuilder textBuilder = new StringBuilder(arrayString.length() + 1 + String.valueOf(arrayHashCode).length());
                textBuilder.append(arrayString);
                textBuilder.append('@');
                textBuilder.append(arrayHashCode);
                String errorMessage = textBuilder.toString();
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + errorMessage, exception);
                String exceptionClassName = exception.getClass().getName();
                textBuilder = new StringBuilder(9 + String.valueOf(errorMessage).length() + exceptionClassName.length());
                textBuilder.append("<");
                textBuilder.append(errorMessage);
                textBuilder.append(" threw ");
                textBuilder.append(exceptionClassName);
                textBuilder.append(">");
                o = textBuilder.toString();
            }

            // The converted strings are written back into args, so an array passed directly by the
            // caller is changed.
            argArray[index] = o;
        }

        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;

        int placeholderStart;
        // Each match fills one argument and moves past the two characters of "%s"; with
        // lenientFormat("a %s b %s", 1) the second "%s" stays in the text as "a 1 b %s".
        for (int argsLength = args.length; i < argsLength; templateStart = placeholderStart + 2) {
            placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
        }

        builder.append(template, templateStart, template.length());
        // Arguments left without a placeholder are appended in brackets, so lenientFormat("x %s",
        // 1, 2, 3) gives "x 1 [2, 3]".
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);

            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }


    /**
     * Maps a network or parsing failure to a MelreZoError. HTTP and server errors carry their
     * own code and message, while timeouts, lost connections and parse errors get fixed values.
     */
    public static final MelreZoError toMelreZoError(Throwable $this$toMelreZoError) {
        String responseCode;
        String responseMessage;
        // The code and message are set on the objects held by the static fields rather than on new
        // instances.
        MelreZoError error = MelreZoError.ERROR_SERVER_ERROR;
        MelreZoError internalError = MelreZoError.ERROR_INTERNAL_ERROR;

        // HTTP failures keep their status code and message; ServerException below does the same,
        // with a null message replaced by "".
        if ($this$toMelreZoError instanceof HttpException) {
            responseCode = String.valueOf(((HttpException) $this$toMelreZoError).code());
            responseMessage = ((HttpException) $this$toMelreZoError).message();
            error.setErrorCode(responseCode);
            error.setErrorMessage(responseMessage);
        } else if ($this$toMelreZoError instanceof ServerException) {
            responseCode = String.valueOf(((ServerException) $this$toMelreZoError).getErrorCode());
            responseMessage = ((ServerException) $this$toMelreZoError).getMessage();
            if (responseMessage == null) {
                responseMessage = "";
            }

            error.setErrorCode(responseCode);
            error.setErrorMessage(responseMessage);
        } else if ($this$toMelreZoError instanceof SocketTimeoutException) {
            // A timeout is tested before the general IOException branch because
            // SocketTimeoutException is itself an IOException.
            error = MelreZoError.ERROR_TIME_OUT;
        } else {
            // All remaining cases are reported as an internal error.
            if ($this$toMelreZoError instanceof SSLHandshakeException) {
                internalError.setErrorCode("123");
                internalError.setErrorMessage("SSLHandshakeException");
            } else if ($this$toMelreZoError instanceof MalformedJsonException
                    || $this$toMelreZoError instanceof IllegalArgumentException
                    || $this$toMelreZoError instanceof IllegalStateException
                    || $this$toMelreZoError instanceof JsonSyntaxException) {
                internalError.setErrorCode("123");
                internalError.setErrorMessage("ERROR_CANNOT_PARSE_JSON");
            } else {
                // Any other IOException returns directly with the no-connection error and skips
                // the internal-error assignment below.
                if ($this$toMelreZoError instanceof IOException) {
                    return MelreZoError.ERROR_NO_INTERNET_CONNECTION;
                }
                // A Throwable that is not an Exception, such as an Error, reaches the assignment
                // with internalError's fields not set by this call.
                if ($this$toMelreZoError instanceof Exception) {
                    responseMessage = $this$toMelreZoError.getMessage();
                    if (responseMessage == null) {
                        responseMessage = "";
                    }

                    internalError.setErrorCode("123");
                    internalError.setErrorMessage(responseMessage);
                }
            }
            error = internalError;
        }

        return error;
    }

    public static int hashInt(int value) {
        // Multiplies by a constant, rotates left by 15 bits and multiplies by a second constant;
        // each cast back to int keeps only the low 32 bits, so the result matches plain int
        // multiplication with wraparound.
        return (int) ((long) Integer.rotateLeft((int) ((long) value * -862048943L), 15) * 461845907L);
    }

}
