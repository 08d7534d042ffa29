package app.dataflow;

import app.net.BaseResponse;

/** The expert (or MM box) data-stream answer that RemoteDataService parses. */
public class ExpertDataFlowResponse extends BaseResponse {
}
