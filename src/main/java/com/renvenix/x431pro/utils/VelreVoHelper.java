/*
 * Two static helpers. addLog appends to a process-wide log list and recreates the list if it was
 * set to null. findVelreVoItem parses a car-menu query response with Gson and searches it for a
 * diag-soft entry by id. The search walks each first-level menu, checking its own entry list
 * before the entry lists of its second-level menus, and the first match in that order wins.
 */
package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public class VelreVoHelper {

    /**
     * Public and mutable, so callers may replace it or set it to null. LinkedList is not
     * synchronized, and nothing here removes entries.
     */
    public static LinkedList<String> logList = new LinkedList<>();

    public static void addLog(String content) {
        // Guards against the public field having been set to null elsewhere.
        if (null == logList) {
            logList = new LinkedList<>();
        }
        logList.add(content);
    }


    /**
     * Parses jsonData and returns the first diag soft entry whose renteBexId matches disSoftId,
     * ignoring case. The returned entry has its serial number set to systemNo. Returns null for
     * empty JSON, a parse error or no match.
     */
    public static QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean  findVelreVoItem(String jsonData, String systemNo, String disSoftId) {
        try {
            if (!StringUtils.isEmpty(jsonData)) {
                Gson gson = new Gson();
                QueryCarMenuInfoByFunctionId queryCarMenuInfoByFunctionId = gson.fromJson(jsonData, QueryCarMenuInfoByFunctionId.class);
                if (queryCarMenuInfoByFunctionId != null) {
                    QueryCarMenuInfoByFunctionId.DataBean data = queryCarMenuInfoByFunctionId.getData();
                    if (data != null) {
                        List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean> menuListBeans = data.getAppFunctionMenuList();
                        if (menuListBeans != null && !menuListBeans.isEmpty()) {
                            for (int i = 0; i < menuListBeans.size(); i++) {
                                QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean menuListBean = menuListBeans.get(i);
                                List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> velreVoLists = menuListBean.getVelreVoList();
                                if (velreVoLists != null && !velreVoLists.isEmpty()) {
                                    for (int j = 0; j < velreVoLists.size(); j++) {
                                        // disSoftId is the receiver, so an entry with a null id
                                        // simply fails to match. A null disSoftId throws, is
                                        // caught below, and the method returns null.
                                        if (disSoftId.equalsIgnoreCase(velreVoLists.get(j).getRenteBexId())) {
                                            // The match comes from a tree parsed on this call, so
                                            // setting its serial number changes only the object
                                            // returned.
                                            velreVoLists.get(j).setSerialNum(systemNo);
                                            return velreVoLists.get(j);
                                        }
                                    }
                                }
                                // This is reached only when the menu's own list has no match. For
                                // example, if the second-level list of menu A and the own list of
                                // menu B both match, A's second-level entry is returned because A
                                // is searched fully first.
                                List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean> secondMenuListDTOS = menuListBean.getSecondMenuListDTO();
                                if (secondMenuListDTOS != null && !secondMenuListDTOS.isEmpty()) {
                                    for (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean dto : secondMenuListDTOS) {
                                        List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> velreVoLists2 = dto.getVelreVoList();
                                        if (velreVoLists2 != null && !velreVoLists2.isEmpty()) {
                                            for (int x = 0; x < velreVoLists2.size(); x++) {
                                                if (disSoftId.equalsIgnoreCase(velreVoLists2.get(x).getRenteBexId())) {
                                                    velreVoLists2.get(x).setSerialNum(systemNo);
                                                    return velreVoLists2.get(x);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Malformed JSON, a type mismatch or a null menu element during the walk ends up here,
            // and the method then returns null.
            ex.printStackTrace();
        }
        return null;
    }
}
