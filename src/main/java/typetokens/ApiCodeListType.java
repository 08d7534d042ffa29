package typetokens;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.bean.NetRequestStatusBean;

/**
 * Gson type token for reading the API-code table (a JSON array) as a list of NetRequestStatusBean.
 */
public final class ApiCodeListType extends TypeToken<List<NetRequestStatusBean>> {
}
