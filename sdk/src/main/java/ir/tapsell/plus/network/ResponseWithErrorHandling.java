package ir.tapsell.plus.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of the WebServices calls. The body of a 2xx answer is parsed into the success type and
 * any other answer into the error type. WebServices hands both types in before it enqueues the
 * call, so a raw callback gets typed models too. A missing or Void type gives null; a body that
 * cannot be read or parsed goes to onFailureRequest.
 */
public abstract class ResponseWithErrorHandling<T, E> implements Callback {
    private Type successType;
    private Type errorType;

    public abstract void onResponseRequest(Call call, T model);

    public abstract void onErrorRequest(Call call, E errorModel);

    public abstract void onFailureRequest(Call call, Throwable e);

    ResponseWithErrorHandling<T, E> parseAs(Type successType, Type errorType) {
        this.successType = successType;
        this.errorType = errorType;
        return this;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        onFailureRequest(call, e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        boolean successful = response.isSuccessful();
        Object model;
        try (ResponseBody body = response.body()) {
            String json = body == null ? "" : body.string();
            model = parse(json, successful ? successType : errorType);
        } catch (IOException | JsonParseException e) {
            onFailureRequest(call, e);
            return;
        }
        if (successful) {
            onResponseRequest(call, (T) model);
        } else {
            onErrorRequest(call, (E) model);
        }
    }

    private static Object parse(String json, Type type) {
        if (type == null || type == Void.class || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }
}
