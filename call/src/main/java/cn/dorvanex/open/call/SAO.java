/*
 * Base for API callers that send HTTP calls through one shared OkHttpClient to a fixed base URL.
 * Its protected helpers let subclasses turn values into path variables, merge headers, build JSON
 * or multipart bodies and JSON result mappers, then call get, post, patch or delete, which all
 * funnel into request. request runs the call synchronously, maps the response body before closing
 * it and returns a Response carrying status, headers and the mapped value. Static helpers also
 * cover bearer authorization and token-based paging.
 */
package cn.dorvanex.open.call;

import cn.dorvanex.open.GsonSupport;
import cn.dorvanex.open.call.requestbody.MultipartBodySupplier;
import cn.dorvanex.open.call.result.data.PageIterator;
import cn.dorvanex.open.call.result.mapper.JsonResultMapper;

import com.google.common.net.HttpHeaders;
import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import lombok.NonNull;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.checkerframework.checker.nullness.qual.Nullable;

public class SAO {

    @NonNull
    public static final HttpUrl OPENAPI_PRIMARY_URL = Objects.requireNonNull(HttpUrl.parse(
            "https://open.feishu.cn/open-apis"));

    @NonNull
    public static final MediaType APPLICATION_JSON_UTF_8 = Objects.requireNonNull(MediaType.parse("application/json; charset=utf-8"));

    @NonNull
    public static final Headers JSON_CONTENT_TYPE_HEADERS = toContentTypeHeaders(APPLICATION_JSON_UTF_8);

    @NonNull
    public static String toAuthorization(@NonNull String token) {
        // For token abc this gives "Bearer abc", ready for toAuthorizationHeaders.
        return "Bearer " + token;
    }

    @NonNull
    public static Headers toContentTypeHeaders(@NonNull MediaType mediaType) {
        return Headers.of(HttpHeaders.CONTENT_TYPE, mediaType.toString());
    }

    @NonNull
    public static Headers toAuthorizationHeaders(@NonNull String authorization) {
        return Headers.of(HttpHeaders.AUTHORIZATION, authorization);
    }

    /**
     * Starts with a null token and keeps fetching while the last page reports a next token.
     * Example: pages returning tokens a, b, then null mean paging is called with null, a, b and
     * the accumulator runs three times, its result threading through as identity.
     */
    public static <P extends PageIterator, C> C pagingAll(@NonNull Function<String, ? extends P> paging, C identity, @NonNull BiFunction<C, ? super P, C> accumulator) {
        for (String pageToken = null; ; ) {
            final P page = paging.apply(pageToken);
            // The accumulator also receives a null page; a null page then ends the loop, since it
            // has no token.
            identity = accumulator.apply(identity, page);
            // 查询下一页
            pageToken = Optional.ofNullable(page).map(PageIterator::$pageToken).orElse(null);
            // 判断是否查询完毕
            if (Objects.nonNull(pageToken)) {
                continue;
            }
            // 返回累积结果 c
            return identity;
        }
    }

    // for PathResolver
    @NonNull
    protected static List<@Nullable String> variables(Object... variables) {
        // Null elements stay null, and the rest become their toString text; a null or empty array
        // gives an empty list, which Path.resolve treats as no values.
        return Optional.ofNullable(variables).filter(it -> it.length > 0).map(it -> Stream.of(it).map(v -> Optional.ofNullable(v).map(Object::toString).orElse(null)).toList()).orElseGet(List::of);
    }

    // for Headers
    protected static Headers headers(Headers... headers) {
        // A null or empty array gives null, which request skips; a single element is returned as
        // is, and several are merged in order, keeping repeated names.
        return Optional.ofNullable(headers).filter(it -> it.length > 0).map(it -> {
            if (it.length == 1) {
                return it[0];
            } else {
                return Stream.of(it).collect(Headers.Builder::new, Headers.Builder::addAll, (builder, other) -> builder.addAll(other.build())).build();
            }
        }).orElse(null);
    }

    // for RequestBody json
    @NonNull
    protected static RequestBody toJsonRequestBody(@NonNull Object body) {
        return RequestBody.create(GsonSupport.toJson(body), APPLICATION_JSON_UTF_8);
    }

    // for RequestBody multipart
    @NonNull
    protected static MultipartBody toMultipartBody(@NonNull MultipartBodySupplier supplier) {
        return supplier.get();
    }

    // for ResultMapper json
    @NonNull
    protected static <T> JsonResultMapper<T> toJsonResultMapper(@NonNull TypeToken<? extends T> typeToken) {
        return jsonText -> GsonSupport.fromJson(jsonText, typeToken);
    }

    // for httpcall builder
    @NonNull
    protected <T> Response<T> request(@NonNull UnaryOperator<Request.Builder> method, @NonNull String path, Headers headers, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        // 构建 Request
        Request.Builder builder = new Request.Builder();
        // 构建方法
        builder = method.apply(builder);
        // 构建头部
        if (Objects.nonNull(headers) && headers.size() > 0) {
            // Request.Builder.headers replaces all headers set so far, so it runs before url and
            // build.
            builder = builder.headers(headers);
        }
        // 构建完整 URL
        final Request request = builder.url(primaryURL + path).build();
        // 构建调用对象
        final Call call = client.newCall(request);

        // Try-with-resources closes the response even when the mapper throws.
        try (final okhttp3.Response response = call.execute()) {
            // 获取响应实体
            final ResponseBody body = response.body();
            // The body is closed after mapping whether or not the mapper fails, and a null body is
            // skipped when closing, though the mapper still receives it.
            try (final Closeable closeable = () -> Optional.ofNullable(body).ifPresent(ResponseBody::close)) {
                // 映射处理结果
                final T value = resultMapper.apply(body);
                // Non-2xx statuses are returned, not thrown; callers check is2xxSuccessful
                // themselves.
                return new Response<>(response.code(), response.headers(), value);
            }
        } catch (IOException exception) {
            // IOExceptions from executing the call or closing the body are rethrown unchecked,
            // with the cause kept.
            throw new RuntimeException("execute http call exception: ", exception);
        }
    }

    // for httpcall GET
    @NonNull
    protected <T> Response<T> get(@NonNull String path, Headers headers, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        return request(Request.Builder::get, path, headers, resultMapper);
    }

    // for httpcall POST
    @NonNull
    protected <T> Response<T> post(@NonNull String path, Headers headers, @NonNull RequestBody body, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        return request(builder -> builder.post(body), path, headers, resultMapper);
    }

    // for httpcall PATCH
    @NonNull
    protected <T> Response<T> patch(@NonNull String path, Headers headers, @NonNull RequestBody body, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        return request(builder -> builder.patch(body), path, headers, resultMapper);
    }

    // for httpcall DELETE
    @NonNull
    protected <T> Response<T> delete(@NonNull String path, Headers headers, RequestBody body, @NonNull Function<ResponseBody, ? extends T> resultMapper) {
        // Unlike post and patch, body may be null here, giving a DELETE without a body.
        return request(builder -> builder.delete(body), path, headers, resultMapper);
    }

    @NonNull
    private final HttpUrl primaryURL;

    @NonNull
    private final OkHttpClient client;

    public SAO(@NonNull HttpUrl primaryURL, @NonNull OkHttpClient client) {
        this.primaryURL = primaryURL;
        this.client = client;
    }

}
