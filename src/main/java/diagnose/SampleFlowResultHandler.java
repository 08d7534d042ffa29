package diagnose;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;

import java.util.List;

/**
 * Receives the sample data-stream list of a vehicle: 0 with the list, or a negative code.
 */
public interface SampleFlowResultHandler {

    void onResult(int code, List<BasicSampleDataStreamBean> list);
}
