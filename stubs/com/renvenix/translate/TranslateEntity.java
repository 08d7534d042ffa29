// Stand-in for the outside translation SDK (com.renvenix.translate): the request entity.
package com.renvenix.translate;

public class TranslateEntity {
    public String q;
    public String target;
}
