package com.zero.scour.data.model;

/**
 * A reply that carries only the success flag.
 */
public class NoDataResponse extends BaseResponse {
}
