package com.naver.glink.android.sdk.model;

/**
 * Base of the SDK's models.
 */
public class BaseModel {
}
