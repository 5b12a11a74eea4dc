package com.jp.app.protection.mconsole;

/** The owner of a set of product features (a product or an edition). */
public interface FeatureOwner {
}
