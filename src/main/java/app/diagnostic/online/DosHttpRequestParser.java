/*
 * Turns a text description of one or more DOS HTTP requests into DosHttpRequest objects.
 * parseDosHttpRequests accepts a single JSON object, a bracketed list (either a JSON array of
 * objects or comma-separated caret records), or one caret record, and hands each element to
 * parseDosHttpRequest. parseDosHttpRequest sends JSON to parseJsonRequest. Otherwise it reads
 * "type:value" items split on "^" and finally runs DosRequestPreprocessor; JSON requests skip that
 * step. Unknown item types and bad form or body types raise IllegalArgumentException rather than
 * being skipped, while empty elements yield null and are left out of the list.
 */
package app.diagnostic.online;

import app.dos.DosHttpRequest;
import app.dos.url.DosRequestPreprocessor;
import app.http.FormItemType;
import app.http.ReturnType;

import logging.Logger2;
import logging.LoggerFactory;

import model.FormItem;
import app.model.KeyValuePair;

import json.JsonUtil;

import app.util.Base64Util;
import util.NumberUtil;
import util.StringUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DosHttpRequestParser {

    public static Logger2 logger = LoggerFactory.getLogger(DosHttpRequestParser.class.getName());

    /**
     * Returns a list that is never null but may be empty. Empty input falls through to the last
     * branch, where parseDosHttpRequest returns null, so the list comes back empty.
     */
    public static List<DosHttpRequest> parseDosHttpRequests(final String dosHttpRequestBufferStr) {
        final List<DosHttpRequest> dosHttpRequestList = new ArrayList<DosHttpRequest>();
        final String dosHttpRequestBuffer = StringUtil2.trim(dosHttpRequestBufferStr);
        final boolean dosHttpRequestJson = dosHttpRequestBuffer.startsWith("{") && dosHttpRequestBuffer.endsWith("}");
        if (dosHttpRequestJson) {
            final DosHttpRequest request = parseDosHttpRequest(dosHttpRequestBuffer);
            if (request == null) {
                return dosHttpRequestList;
            }
            dosHttpRequestList.add(request);
            return dosHttpRequestList;
        }

        final boolean dosHttpRequestMulti = dosHttpRequestBuffer.startsWith("[") && dosHttpRequestBuffer.endsWith("]");
        if (dosHttpRequestMulti) {
            // Strips the outer brackets. The inner text decides between a JSON array and
            // comma-separated caret records.
            final String dosHttpRequesMultiLBuffer = dosHttpRequestBuffer.substring(1, dosHttpRequestBuffer.length() - 1).trim();//去除[],里边还多个请求
            // Treats the text as a JSON array only when the inner text also starts with "{" and
            // ends with "}". The original trimmed string is then parsed as the array, and each
            // element is turned back into text and re-parsed. Any failure, including
            // IllegalArgumentException from an element, is wrapped into one exception for the
            // whole buffer.
            final boolean isDosHttpRequestJSON = dosHttpRequesMultiLBuffer.startsWith("{") && dosHttpRequesMultiLBuffer.endsWith("}");
            if (isDosHttpRequestJSON) {
                try {
                    final JSONArray jr = new JSONArray(dosHttpRequestBufferStr.trim());
                    final int lenth2 = jr.length();
                    for (int i2 = 0; i2 < lenth2; i2++) {
                        final DosHttpRequest request = parseDosHttpRequest(jr.get(i2).toString());
                        if (request != null) {
                            dosHttpRequestList.add(request);
                        }
                    }
                    return dosHttpRequestList;
                } catch (Exception e) {
                    throw new IllegalArgumentException("toDosHttpRequest: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, e);
                }
            }
            // Commas are record separators, so a raw comma inside a caret record splits it. For
            // example "[method:GET^serviceCode:A,method:POST]" gives two requests. Leading spaces
            // on a record are harmless because item types are trimmed.
            final String[] requests = dosHttpRequesMultiLBuffer.split(",");//,分隔
            for (String dosHttpRequest : requests) {
                final DosHttpRequest request = parseDosHttpRequest(dosHttpRequest);
                if (request != null) {
                    dosHttpRequestList.add(request);
                }
            }
            return dosHttpRequestList;
        }

        final DosHttpRequest request = parseDosHttpRequest(dosHttpRequestBuffer);
        if (request == null) {
            return dosHttpRequestList;
        }
        dosHttpRequestList.add(request);
        return dosHttpRequestList;

    }

    /**
     * Returns null only for null or empty text. Whitespace-only text such as " " has no item
     * containing ":", so it yields an empty request after preprocessing.
     */
    public static DosHttpRequest parseDosHttpRequest(final String dosHttpRequestBuffer) {
        if ((dosHttpRequestBuffer == null ? -1 : dosHttpRequestBuffer.length()) <= 0) {
            return null;
        }

        // Only the caret-record path fills this object; the JSON branch returns the separate
        // object built by parseJsonRequest.
        final DosHttpRequest request = new DosHttpRequest();

        final String dosHttpRequestJSONStr = dosHttpRequestBuffer.trim();
        final boolean dosHttpRequestJSON = dosHttpRequestJSONStr.startsWith("{") && dosHttpRequestJSONStr.endsWith("}");
        if (dosHttpRequestJSON) {
            try {
                final JSONObject jo = new JSONObject(dosHttpRequestJSONStr);
                return parseJsonRequest(jo);
            } catch (Exception e) {
                throw new IllegalArgumentException("toDosHttpRequestCore: dosHttpRequestBufferStr=" + dosHttpRequestBuffer, e);
            }
        }

        // Each item is "type:value", and the type is the text before the first colon, matched
        // case-insensitively. Later items of a scalar type overwrite earlier ones.
        final String[] items = dosHttpRequestBuffer.split("\\^");//^分隔
        for (int i = 0; i < items.length; i++) {
            final String item = items[i];
            final int itemTypeEndIndex = item.indexOf(":");//第一个:的下标
            // Items with no colon, or with an empty type (colon at index 0), are skipped silently
            // rather than rejected.
            if (itemTypeEndIndex <= 0) {
                continue;
            }
            final String itemType = StringUtil2.trim(item.substring(0, itemTypeEndIndex));
            if (logger.isDebugEnabled()) {
                logger.debug("toDosHttpRequestCore: itemType=" + itemType + " item=" + item);
            }

            if ("method".equalsIgnoreCase(itemType)) {
                // A split limit of 2 keeps any further colons in the value, so
                // "urlRelatviePath:a:b" yields "a:b".
                request.method = StringUtil2.trim(item.split("\\:", 2)[1]);//: 最多分隔成两个字符串
                continue;
            } else if ("serviceCode".equalsIgnoreCase(itemType)) {
                request.serviceCode = StringUtil2.trim(item.split("\\:", 2)[1]);
                continue;
            } else if ("bizCode".equalsIgnoreCase(itemType)) {
                request.serviceName = StringUtil2.trim(item.split("\\:", 2)[1]);
                continue;
            } else if ("serviceVersion".equalsIgnoreCase(itemType)) {
                request.serviceVersion = StringUtil2.trim(item.split("\\:", 2)[1]);
                continue;
            } else if ("urlRelatviePath".equalsIgnoreCase(itemType)) {
                // The path and the diagnosticSoft fields are unescaped after trimming; method,
                // codes, version and timestamp are only trimmed.
                request.urlRelativePath = StringUtil2.unescape(StringUtil2.trim(item.split("\\:", 2)[1]));
                continue;
            } else if ("diagnosticSoftCodes".equalsIgnoreCase(itemType)) {
                request.diagnosticSoftCodes = StringUtil2.unescape(StringUtil2.trim(item.split("\\:", 2)[1]));
                continue;
            } else if ("diagnosticSoftVersions".equalsIgnoreCase(itemType)) {
                request.diagnosticSoftVersions = StringUtil2.unescape(StringUtil2.trim(item.split("\\:", 2)[1]));
                continue;
            } else if ("vin".equalsIgnoreCase(itemType)) {
                // The "vin" item fills diagnosticSoftVersionsSuffix, and parseJsonRequest maps the
                // "vin" key the same way.
                request.diagnosticSoftVersionsSuffix = StringUtil2.unescape(StringUtil2.trim(item.split("\\:", 2)[1]));
                continue;
            } else if ("timestamp".equalsIgnoreCase(itemType)) {
                request.timestamp = StringUtil2.trim(item.split("\\:", 2)[1]);
                continue;
            } else if ("config".equalsIgnoreCase(itemType)
                    || "c".equalsIgnoreCase(itemType)) {
                // Format is "config:key:value" (or "c:key:value"), and both parts are unescaped. A
                // repeated key overwrites the earlier one. An item without the value part fails
                // with ArrayIndexOutOfBoundsException when itemArr[2] is read.
                final String[] itemArr = item.split("\\:", 3);// 最多分隔成三个字符串
                request.configs.put(StringUtil2.unescape(itemArr[1]), StringUtil2.unescape(itemArr[2]));
            } else if ("urlParameter".equalsIgnoreCase(itemType)
                    || "u".equalsIgnoreCase(itemType)) {
                // Unlike configs, URL parameters keep their order and duplicates.
                final String[] itemArr = item.split("\\:", 3);// 最多分隔成三个字符串
                request.urlParameters.add(new KeyValuePair(StringUtil2.unescape(itemArr[1]), StringUtil2.unescape(itemArr[2])));
            } else if ("header".equalsIgnoreCase(itemType)
                    || "h".equalsIgnoreCase(itemType)) {
                // Headers map a name to a list of values and skip a value already present for that
                // name. For example "h:Accept:a^h:Accept:a^h:Accept:b" gives Accept=[a, b].
                final String[] itemArr = item.split("\\:", 3);// 最多分隔成三个字符串
                List<String> values = request.headers.get(StringUtil2.unescape(itemArr[1]));
                if (values == null) {
                    values = new ArrayList<String>();
                    request.headers.put(StringUtil2.unescape(itemArr[1]), values);
                }
                final String headerValue = StringUtil2.unescape(itemArr[2]);
                if (!values.contains(headerValue)) {
                    values.add(headerValue);
                }
            } else if ("connectTimeout".equalsIgnoreCase(itemType)) {
                // The whole remainder is parsed without trimming or unescaping. Text
                // NumberUtil.parseInt cannot read becomes -1, the same default parseJsonRequest
                // uses.
                request.connectTimeout = NumberUtil.parseInt(item.split("\\:", 2)[1], -1);
            } else if ("readTimeout".equalsIgnoreCase(itemType)) {
                request.readTimeout = NumberUtil.parseInt(item.split("\\:", 2)[1], -1);
            } else if ("requestType".equalsIgnoreCase(itemType)) {
                request.requestType = StringUtil2.trim(item.split("\\:", 2)[1]);
            } else if ("form".equalsIgnoreCase(itemType)
                    || "f".equalsIgnoreCase(itemType)) {
                // Format is "form:kind:name:value". Kind FormItemType.TEXT's name, "String" or "t"
                // makes a text item, and FormItemType.FILE's name or "f" makes a File item. Only
                // the value is unescaped, and the name is used as written.
                final String[] itemArr = item.split("\\:", 4);// 最多分隔成四个字符串form:[f|String|t:name:value]
                if (FormItemType.TEXT.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "String".equalsIgnoreCase(itemArr[1]) || "t".equalsIgnoreCase(itemArr[1])) {
                    request.formItems.add(new FormItem(FormItemType.TEXT.getHttpFormItemType(), itemArr[2], StringUtil2.unescape(itemArr[3])));
                } else if (FormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "f".equalsIgnoreCase(itemArr[1])) {
                    request.formItems.add(new FormItem(FormItemType.FILE.getHttpFormItemType(), itemArr[2], new File(StringUtil2.unescape(itemArr[3]))));
                } else {
                    throw new IllegalArgumentException("form type must in [text,t,file,f], itemArr[1]=" + itemArr[1]);
                }
            } else if ("body".equalsIgnoreCase(itemType) || "requestBody".equalsIgnoreCase(itemType)
                    || "b".equalsIgnoreCase(itemType)) {
                // Format is "body:kind:value", and the item name is always "requestBody". Beyond
                // text and file, base64Url, ReturnType.BYTE_ARR's name or "b" decode the value
                // into bytes. A later body item replaces an earlier one.
                final String[] itemArr = item.split("\\:", 3);// 最多分隔成三个字符串
                if (FormItemType.TEXT.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "String".equalsIgnoreCase(itemArr[1]) || "t".equalsIgnoreCase(itemArr[1])) {
                    request.requestBody = new FormItem(FormItemType.TEXT.getHttpFormItemType(), "requestBody", StringUtil2.unescape(itemArr[2]));
                } else if (FormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "f".equalsIgnoreCase(itemArr[1])) {
                    request.requestBody = new FormItem(FormItemType.FILE.getHttpFormItemType(), "requestBody", new File(StringUtil2.unescape(itemArr[2])));
                } else if ((itemArr[1] != null && "base64Url".equalsIgnoreCase(itemArr[1])) || ReturnType.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(itemArr[1]) || "b".equalsIgnoreCase(itemArr[1])) {
                    request.requestBody = new FormItem(ReturnType.BYTE_ARR.getHttpReturnType(), "requestBody",
                            Base64Util.decode(itemArr[2])
                    );//base64 URL，解码保存到byte[]
                } else {
                    throw new IllegalArgumentException("form type must in [text,t,String,file,f,base64Url,byte[],Byte[],b], itemArr[1]=" + itemArr[1]);
                }
            } else if ("expectReturnType".equalsIgnoreCase(itemType)
                    || "r".equalsIgnoreCase(itemType)) {
                // The return file path is stored only when the type equals ReturnType.FILE's name,
                // and itemArr[2] is only read in that case.
                final String[] itemArr = item.split("\\:", 3);
                request.expectReturnType = StringUtil2.trim(itemArr[1]);
                if (ReturnType.FILE.getHttpReturnType().equalsIgnoreCase(request.expectReturnType)) {
                    request.returnFilePath = itemArr[2];
                }
            } else {
                // One unknown item type aborts the whole record, and through parseDosHttpRequests
                // the whole buffer.
                throw new IllegalArgumentException("toDosHttpRequestCore: i=" + i + " itemType=" + itemType + " not in[url,u,header,h,requestType,form,f,body,b,expectReturnType,r] dosHttpRequestBufferStr=" + dosHttpRequestBuffer);
            }
        }
        // Runs only for caret records; the JSON branch returns before reaching this.
        DosRequestPreprocessor.preprocess(request);
        return request;
    }

    /**
     * Missing keys become null, except timestamp ("0"), the two timeouts (-1) and expectReturnType
     * (ReturnType.TEXT's name). Key names and the bizCode→serviceName and vin mappings match the
     * caret format, but nothing is unescaped and no preprocessor runs.
     */
    public static DosHttpRequest parseJsonRequest(final JSONObject jo) {

        final DosHttpRequest request = new DosHttpRequest();

        request.method = JsonUtil.optString(jo, "method", null);
        request.serviceCode = JsonUtil.optString(jo, "serviceCode", null);
        request.serviceName = JsonUtil.optString(jo, "bizCode", null);
        request.serviceVersion = JsonUtil.optString(jo, "serviceVersion", null);
        request.urlRelativePath = JsonUtil.optString(jo, "urlRelatviePath", null);

        request.diagnosticSoftCodes = JsonUtil.optString(jo, "diagnosticSoftCodes", null);
        request.diagnosticSoftVersions = JsonUtil.optString(jo, "diagnosticSoftVersions", null);
        request.diagnosticSoftVersionsSuffix = JsonUtil.optString(jo, "vin", null);
        request.timestamp = JsonUtil.optString(jo, "timestamp", String.valueOf(0L));

        final JSONObject configsJO = jo.optJSONObject("configs");
        // Values are gathered first and then replace the request's existing configs with clear and
        // putAll. That happens only when at least one key was read, so an empty or missing
        // "configs" leaves the existing ones untouched.
        if (configsJO != null && configsJO.length() >= 1) {
            final ConcurrentHashMap<String, String> configs = new ConcurrentHashMap<String, String>();
            final Iterator<String> keys = configsJO.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                configs.put(key, JsonUtil.optString(configsJO, key, null));
            }
            if (!configs.isEmpty()) {
                request.configs.clear();
                request.configs.putAll(configs);
            }
        }

        final JSONArray urlParametersArray = jo.optJSONArray("urlParameters");
        final int urlParametersArrayLength = urlParametersArray == null ? -1 : urlParametersArray.length();
        if (urlParametersArrayLength >= 1) {
            final List<KeyValuePair<String, String>> urlParameters = new ArrayList<>();
            for (int i = 0; i < urlParametersArrayLength; i++) {
                // Entries that are not objects or are empty are skipped. Key and value can each be
                // null when absent.
                final JSONObject keyValuePairJO = urlParametersArray.optJSONObject(i);
                if (keyValuePairJO == null || keyValuePairJO.length() <= 0) {
                    continue;
                }
                final String key = JsonUtil.optString(keyValuePairJO, "key", null);
                final String value = JsonUtil.optString(keyValuePairJO, "value", null);
                urlParameters.add(new KeyValuePair<>(key, value));
            }
            if (!urlParameters.isEmpty()) {
                request.urlParameters.clear();
                request.urlParameters.addAll(urlParameters);
            }
        }

        // Each header name must map to a JSON array. Names that are non-arrays or empty arrays are
        // skipped, and null or JSON-null elements are dropped.
        final JSONObject headersJO = jo.optJSONObject("headers");
        if (headersJO != null && headersJO.length() >= 1) {
            final ConcurrentHashMap<String, List<String>> headers = new ConcurrentHashMap<String, List<String>>();
            final Iterator<String> headerKeys = headersJO.keys();
            while (headerKeys.hasNext()) {
                final String key = headerKeys.next();
                final JSONArray jsonArray = headersJO.optJSONArray(key);
                final int jsonArrayLength = jsonArray == null ? -1 : jsonArray.length();
                if (jsonArrayLength <= 0) {
                    continue;
                }
                List<String> values = headers.get(key);
                if (values == null) {
                    values = new ArrayList<String>();
                    headers.put(key, values);
                }
                for (int i = 0; i < jsonArrayLength; i++) {
                    String value = null;
                    try {
                        final Object insObj = jsonArray == null ? null : jsonArray.opt(i);
                        value = insObj == null || JSONObject.NULL.equals(insObj) ? null : insObj.toString();
                    } catch (Exception e) {
                        value = null;
                    }
                    if (value == null) {
                        continue;
                    }
                    values.add(value);
                }
            }
            // The request's headers are cleared whenever "headers" has any key, even if every
            // array was then skipped, leaving the request with no headers. Duplicates collected
            // above are removed during this merge. For example {"Accept":["a","a",null,"b"]} gives
            // Accept=[a, b].
            request.headers.clear();
            if (!headers.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    final String key = entry.getKey();
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }
                    List<String> values = request.headers.get(key);
                    if (values == null) {
                        values = new ArrayList<String>();
                        request.headers.put(key, values);
                    }
                    for (String value : entry.getValue()) {
                        if (!values.contains(value)) {
                            values.add(value);
                        }
                    }
                }
            }
        }

        request.connectTimeout = JsonUtil.optInt(jo, "connectTimeout", -1);
        request.readTimeout = JsonUtil.optInt(jo, "readTimeout", -1);
        request.requestType = JsonUtil.optString(jo, "requestType", null);

        // The body needs a non-empty type and a non-null value, and the name may be null. Unlike
        // the caret format, the type is kept verbatim and the value stays a string: no file or
        // base64 conversion happens.
        final JSONObject requestBodyJO = jo.optJSONObject("requestBody");
        final int requestBodyJOLength = requestBodyJO == null ? -1 : requestBodyJO.length();
        if (requestBodyJOLength >= 1) {
            final String requestBodyType = JsonUtil.optString(requestBodyJO, "type", null);
            final String name = JsonUtil.optString(requestBodyJO, "name", null);
            final String value = JsonUtil.optString(requestBodyJO, "value", null);

            if (!StringUtil2.isEmpty(requestBodyType) && value != null) {
                request.requestBody = new FormItem(requestBodyType, name, value);
            }
        }

        // Items need a type, a name and a value. setFormItems is called whenever the array is
        // non-empty, even if every entry was filtered out and the list is empty.
        final JSONArray formItemsArray = jo.optJSONArray("formItems");
        final int formItemsArrayLength = formItemsArray == null ? -1 : formItemsArray.length();
        if (formItemsArrayLength >= 1) {
            final List<FormItem> formItems = new ArrayList<FormItem>();
            for (int i = 0; i < formItemsArrayLength; i++) {
                final JSONObject formItemJO = formItemsArray.optJSONObject(i);
                if (formItemJO == null || formItemJO.length() <= 0) {
                    continue;
                }
                final String formItemType = JsonUtil.optString(formItemJO, "type", null);
                final String name = JsonUtil.optString(formItemJO, "name", null);
                final String value = JsonUtil.optString(formItemJO, "value", null);

                if (!StringUtil2.isEmpty(formItemType) && !StringUtil2.isEmpty(name) && value != null) {
                    formItems.add(new FormItem(formItemType, name, value));
                }
            }
            request.setFormItems(formItems);
        }

        // Unlike the caret format, returnFilePath is taken whatever the return type. The log lines
        // tell a missing value apart from the literal string "null".
        request.expectReturnType = JsonUtil.optString(jo, "expectReturnType", ReturnType.TEXT.getHttpReturnType());
        final String returnFilePath = JsonUtil.optString(jo, "returnFilePath", null);
        logger.info("returnFilePath==null: " + (returnFilePath == null));
        logger.info("\"null\".equals(returnFilePath): " + ("null".equals(returnFilePath)));
        logger.info("returnFilePath=" + returnFilePath);
        request.returnFilePath = returnFilePath;

        return request;
    }

}
