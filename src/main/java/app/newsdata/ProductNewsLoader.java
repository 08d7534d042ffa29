package app.newsdata;

import android.content.Context;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.newsmodel.ProductNews;

/**
 * The product news documents kept on the device: the PDF files of the folder ProductNews under the storage root,
 * by name, each named by its file name without ".pdf".
 */
public final class ProductNewsLoader {

    private ProductNewsLoader() {
    }

    public static List<ProductNews> loadNews(Context context) {
        List<ProductNews> news = new ArrayList<>();
        File[] files = new File(StorageUtils.getRootPath(), "ProductNews").listFiles((dir, name) -> name.toLowerCase().endsWith(".pdf"));
        if (files == null) {
            return news;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            news.add(new ProductNews(name.substring(0, name.length() - 4), file.getAbsolutePath()));
        }
        return news;
    }
}
