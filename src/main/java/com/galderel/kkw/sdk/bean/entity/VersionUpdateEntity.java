package com.galderel.kkw.sdk.bean.entity;

/**
 * The update-check result. Nothing reads its fields.
 */
public class VersionUpdateEntity {
}
