/*
 * Turns an HttpResponse or a Throwable into a JSON string with code and message fields.
 * convertResponse first decides failure from the HTTP status and an optional "code" header. On
 * failure it passes a JSON-looking body through or builds error JSON through ReturnCodes. On
 * success it shapes the value by the response's return type: a file path, base64 text, decoded
 * stream text or a raw string. convertThrowable maps an exception through toReturnCodeInfo, which
 * tests a fixed order of exception types and falls back to internalServerError.
 */
package app.response;

import logging.Logger2;
import logging.LoggerFactory;

import http.HttpResponse;
import http.HttpUtil;
import app.http.ReturnType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.MissingFormatArgumentException;

import app.util.Base64Util;
import app.util.IoUtil;
import util.NumberUtil;
import util.StringUtil2;

import app.dos.url.ReturnCodes;
import app.common.CommonUtils;
import app.exception.CodedException;
import json.JsonUtil;

public final class ResponseConverter {

	public static Logger2 LOG;

	static {
		LOG = LoggerFactory.getLogger(ResponseConverter.class.getName());
	}

	/**
	 * Any exception in the success branch becomes internalServerError JSON with httpStatusCode 0.
	 * The failure branch runs outside that try block.
	 */
	public static String convertResponse(final HttpResponse response) {
		String convertResult;
		final int httpStatusCode = response.getHttpStatusCode();
		String returnType = response.getReturnType();
		ReturnCodeInfo returnCodeInfo = ReturnCodes.ok;
		int code = returnCodeInfo.returnCode;

		// A non-empty "code" header replaces the ok code before the success test. It is parsed
		// with the ok code passed as the second argument.
		if (StringUtil2.isNotEmpty(response.getFlatResponseHeaderValue("code"))) {
			code = NumberUtil.parseInt(response.getFlatResponseHeaderValue("code"), returnCodeInfo.returnCode);
		}

		// Failure means a status outside 200..299 or a code other than ok. For example, status 204
		// with no header is a success, while status 200 with a header code different from ok is a
		// failure.
		if (httpStatusCode < 200 || httpStatusCode >= 300 || code != returnCodeInfo.returnCode) {
			String c = StringUtil2.trimToEmpty((String) response.getReturnValue());
			LOG.error("aiConvert: exception: httpStatusCode=" + httpStatusCode + " responseReturnValue="
					+ response.getReturnValue());

			// A body that starts with { and ends with } once trimmed is returned as the original,
			// untrimmed value.
			if (c.startsWith("{") && c.endsWith("}")) {
				convertResult = (String) response.getReturnValue();
			} else {
				ReturnCodeInfo t = null;

				// At status 200 the header code caused the failure, so that code is looked up.
				// Otherwise the status is offset by 1000000, so 404 looks up 1000404, and an
				// unknown code falls back to unknownError.
				if (httpStatusCode == 200) {
					t = ReturnCodes.fromCode(code);
				} else {
					t = ReturnCodes.fromCode(1000000 + httpStatusCode);
				}

				convertResult = ReturnCodes.buildErrorJson(t == null ? ReturnCodes.unknownError : t,
						"responseReturnValue=" + response.getReturnValue(), httpStatusCode);
			}
		} else {
			try {
				// This branch needs both the FILE type string and a File value. A FILE type with
				// another kind of value falls through to the later checks and ends at the raw
				// String cast.
				if (ReturnType.FILE.getHttpReturnType().equalsIgnoreCase(returnType)
						&& response.getReturnValue() instanceof File) {
					File returnFile;
					String returnFilePath;
					returnFile = (File) response.getReturnValue();
					// getCanonicalPath can throw IOException, which the outer catch turns into
					// internalServerError JSON.
					returnFilePath = returnFile.getCanonicalPath();

					// Only a regular file is reported. A directory or missing path gives
					// internalServerError with httpStatusCode 0, while an empty file still
					// succeeds and only logs a warning.
					if (returnFile.isFile()) {
						StringBuilder tempBuilder;
						tempBuilder = new StringBuilder(300);
						tempBuilder.append("{\"code\":\"");
						tempBuilder.append(returnCodeInfo.getReturnCodeText());
						tempBuilder.append("\"");
						tempBuilder.append(",\"message\":\"");
						tempBuilder.append(JsonUtil.escape(returnCodeInfo.reasonPhrase));
						tempBuilder.append("\"");
						tempBuilder.append(",\"returnType\":\"");
						tempBuilder.append(ReturnType.FILE.getHttpReturnType());
						tempBuilder.append("\"");
						tempBuilder.append(",\"data\":\"");
						tempBuilder.append(JsonUtil.escape(returnFilePath));
						tempBuilder.append("\"");
						tempBuilder.append(",\"httpStatusCode\":");
						tempBuilder.append(httpStatusCode);
						tempBuilder.append("}");
						convertResult = tempBuilder.toString();

						if (returnFile.length() <= 0 && LOG.isWarnEnabled()) {
							LOG.warn("aiConvert: returnFile.length() <= 0 returnFilePath=" + returnFilePath);
						}
					} else {
						convertResult = ReturnCodes.buildErrorJson(ReturnCodes.internalServerError,
								"aiConvert: can not write to returnFilePath", 0);
					}
				} else if (ReturnType.VOID.getHttpReturnType().equalsIgnoreCase(returnType)) {
					// VOID carries no data, so the JSON is built from the ok code with a null
					// detail and the real status.
					convertResult = ReturnCodes.buildErrorJson(returnCodeInfo, null, httpStatusCode);
				} else if (ReturnType.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(returnType)) {
					// The bytes go through Base64Util.encode and are appended without JSON
					// escaping. The type is reported as BASE64_URL, not BYTE_ARR.
					StringBuilder tempBuilder = new StringBuilder(8 * 1024);
					tempBuilder.append("{\"code\":\"");
					tempBuilder.append(returnCodeInfo.getReturnCodeText());
					tempBuilder.append("\"");
					tempBuilder.append(",\"message\":\"");
					tempBuilder.append(JsonUtil.escape(returnCodeInfo.reasonPhrase));
					tempBuilder.append("\"");
					tempBuilder.append(",\"returnType\":\"");
					tempBuilder.append(ReturnType.BASE64_URL.getHttpReturnType());
					tempBuilder.append("\"");
					tempBuilder.append(",\"data\":\"");
					byte[] returnValueByteArr = (byte[]) response.getReturnValue();
					tempBuilder.append(Base64Util.encode(returnValueByteArr, ""));
					tempBuilder.append("\"");
					tempBuilder.append(",\"httpStatusCode\":");
					tempBuilder.append(httpStatusCode);
					tempBuilder.append("}");
					convertResult = tempBuilder.toString();
				} else if (ReturnType.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(returnType)) {
					// The whole stream is read into memory. A null result counts as length -1 and,
					// like zero bytes, leaves data as an empty string.
					final InputStream returnStream = (InputStream) response.getReturnValue();
					final byte[] returnByteArr = IoUtil.readBytes(returnStream);
					final int returnByteArrLength = returnByteArr == null ? -1 : returnByteArr.length;
					String returnDataText = "";

					if (returnByteArrLength >= 1) {
						// The bytes are decoded with the charset from the Content-Type, or UTF-8
						// when there is none, and reported as TEXT. An unsupported charset name
						// throws UnsupportedEncodingException, which lands in the outer catch.
						String charset = HttpUtil.getCharsetFromContentType(response.getContentType());
						String charset2 = StringUtil2.isEmpty(charset) ? "UTF-8" : charset;
						returnDataText = new String(returnByteArr, charset2);
					}

					StringBuilder tempBuilder = new StringBuilder(8 * 1024);
					tempBuilder.append("{\"code\":\"");
					tempBuilder.append(returnCodeInfo.getReturnCodeText());
					tempBuilder.append("\"");
					tempBuilder.append(",\"message\":\"");
					tempBuilder.append(JsonUtil.escape(returnCodeInfo.reasonPhrase));
					tempBuilder.append("\"");
					tempBuilder.append(",\"returnType\":\"");
					tempBuilder.append(ReturnType.TEXT.getHttpReturnType());
					tempBuilder.append("\"");
					tempBuilder.append(",\"data\":\"");
					tempBuilder.append(JsonUtil.escape(returnDataText));
					tempBuilder.append("\"");
					tempBuilder.append(",\"httpStatusCode\":");
					tempBuilder.append(httpStatusCode);
					tempBuilder.append("}");
					convertResult = tempBuilder.toString();
				} else if (ReturnType.BASE64_MIME.getHttpReturnType().equalsIgnoreCase(returnType)
						|| ReturnType.BASE64_MIME.getHttpReturnType().equalsIgnoreCase(returnType)
						|| ReturnType.BASE64_URL.getHttpReturnType().equalsIgnoreCase(returnType)) {
					StringBuilder tempBuilder = new StringBuilder(8 * 1024);
					tempBuilder.append("{\"code\":\"");
					tempBuilder.append(returnCodeInfo.getReturnCodeText());
					tempBuilder.append("\"");
					tempBuilder.append(",\"message\":\"");
					tempBuilder.append(JsonUtil.escape(returnCodeInfo.reasonPhrase));
					tempBuilder.append("\"");
					tempBuilder.append(",\"returnType\":\"");
					tempBuilder.append(returnType);
					tempBuilder.append("\"");
					tempBuilder.append(",\"data\":\"");

					// URL-safe base64 has no characters that JSON must escape, so it is appended
					// directly. MIME base64 can contain line breaks, so it goes through
					// JsonUtil.escape.
					if (ReturnType.BASE64_URL.getHttpReturnType().equalsIgnoreCase(returnType)) {
						tempBuilder.append((String) response.getReturnValue());
					} else {
						tempBuilder.append(JsonUtil.escape((String) response.getReturnValue()));
					}

					tempBuilder.append("\"");
					tempBuilder.append(",\"httpStatusCode\":");
					tempBuilder.append(httpStatusCode);
					tempBuilder.append("}");
					convertResult = tempBuilder.toString();
				} else {
					// Any other type returns the value cast to String, and a null value is
					// returned as null. A non-String value throws ClassCastException, which the
					// catch turns into internalServerError JSON.
					convertResult = (String) response.getReturnValue();
				}
			} catch (Exception e) {
				LOG.error("aiConvert: exception", e);
				convertResult = ReturnCodes.buildErrorJson(ReturnCodes.internalServerError,
						"aiConvert: exception: " + CommonUtils.getMessage(e), 0);
			}
		}

		return convertResult;
	}

	/**
	 * Errors thrown while mapping or building are caught and logged. The fallback is a hand-built
	 * JSON with internalServerError's code and reason phrase, a fixed detail and no httpStatusCode
	 * field.
	 */
	public static String convertThrowable(Throwable e) {
		String convertResult;
		try {
			ReturnCodeInfo t;
			String d;
			t = toReturnCodeInfo(e);
			d = CommonUtils.getMessage(e);
			convertResult = ReturnCodes.buildErrorJson(t, d, 0);
		} catch (Throwable te) {
			LOG.error("aiConvert", te);
			StringBuilder tempBuilder;
			tempBuilder = new StringBuilder();
			tempBuilder.append("{\"code\":\"");
			tempBuilder.append(ReturnCodes.internalServerError.getReturnCodeText());
			tempBuilder.append("\",\"message\":\"");
			tempBuilder.append(ReturnCodes.internalServerError.reasonPhrase);
			tempBuilder.append("\",\"detail\":\"");
			tempBuilder.append("aiConvert Throwable");
			tempBuilder.append("\"}");
			convertResult = tempBuilder.toString();
		}
		return convertResult;
	}

	/**
	 * Checks run top to bottom and the first match wins, so a subclass test must stay above its
	 * parent's. ConnectException, NoRouteToHostException, PortUnreachableException and
	 * BindException all extend SocketException and would otherwise map to networkError.
	 */
	public static ReturnCodeInfo toReturnCodeInfo(final Throwable e) {
		ReturnCodeInfo returnCodeInfo = null;
		try {
			final String throwableName = e.getClass().getName();
			Throwable cause = e.getCause();

			// Spring types are matched by class-name string, so no Spring class is needed to
			// compile. A NestedServletException that has a cause is unwrapped recursively and
			// mapped by that cause.
			if ("org.springframework.web.util.NestedServletException".equals(throwableName) && cause != null) {
				return toReturnCodeInfo(cause);
			}

			if ("org.springframework.web.multipart.MaxUploadSizeExceededException".equals(throwableName)) {
				return ReturnCodes.fileLengthTooBigError;
			}

			// A CodedException counts only if its error id is a known code; otherwise checking
			// goes on. The same test is then applied to the direct cause, one level only.
			if (e instanceof CodedException
					&& ReturnCodes.fromCode(((CodedException) e).getErrorId()) != null) {
				return ReturnCodes.fromCodeOrDefault(((CodedException) e).getErrorId(), ReturnCodes.internalServerError);
			}

			if (cause instanceof CodedException
					&& ReturnCodes.fromCode(((CodedException) cause).getErrorId()) != null) {
				return ReturnCodes.fromCodeOrDefault(((CodedException) cause).getErrorId(), ReturnCodes.internalServerError);
			}

			// Subclasses such as NumberFormatException also map to parameterError here.
			if (e instanceof IllegalArgumentException) {
				return ReturnCodes.parameterError;
			}

			if (e instanceof MissingFormatArgumentException) {
				return ReturnCodes.parameterFormatError;
			}

			if (e instanceof BindException) {
				return ReturnCodes.internalServerError;
			}

			if (e instanceof ConnectException) {
				return ReturnCodes.networkError;
			}

			if (e instanceof HttpRetryException) {
				return ReturnCodes.networkError;
			}

			if (e instanceof MalformedURLException) {
				return ReturnCodes.urlFormatError;
			}

			if (e instanceof NoRouteToHostException) {
				return ReturnCodes.urlHostNameError;
			}

			if (e instanceof PortUnreachableException) {
				return ReturnCodes.urlPortError;
			}

			if (e instanceof ProtocolException) {
				return ReturnCodes.urlProtocolError;
			}

			if (e instanceof SocketException) {
				return ReturnCodes.networkError;
			}

			// SocketTimeoutException does not extend SocketException, so the SocketException check
			// above does not catch it first.
			if (e instanceof SocketTimeoutException) {
				return ReturnCodes.networkTimeoutError;
			}

			if (e instanceof UnknownHostException) {
				return ReturnCodes.urlHostNameError;
			}

			if (e instanceof UnknownServiceException) {
				return ReturnCodes.urlHostNameError;
			}

			if (e instanceof URISyntaxException) {
				return ReturnCodes.urlContainsIllegalCharactersError;
			}

			if (e instanceof CertificateException || e instanceof CertPathValidatorException) {
				final String d = CommonUtils.getMessage(e);

				// A certificate message containing "out-of-date" maps to
				// clientTimeDeviationTooLargeError. Any other certificate failure maps to
				// certificateInvalidError.
				if ((d != null) && (d.indexOf("out-of-date") >= 0)) {
					return ReturnCodes.clientTimeDeviationTooLargeError;
				}

				return ReturnCodes.certificateInvalidError;
			}

			if (e instanceof FileNotFoundException) {
				return ReturnCodes.notFound;
			}
		} catch (Throwable te) {
			LOG.error("aiConvertToHttpReturnCodeInfo", te);
			returnCodeInfo = ReturnCodes.internalServerError;
		}

		// When nothing matched, for example a plain IOException or a NullPointerException, the
		// result defaults to internalServerError.
		if (returnCodeInfo == null) {
			returnCodeInfo = ReturnCodes.internalServerError;
		}

		return returnCodeInfo;
	}
}
