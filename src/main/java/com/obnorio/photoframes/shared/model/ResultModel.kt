/*
 * ResultModel has no fields; AssetSelectListener.onResultReceived takes it as its argument.
 */
package com.obnorio.photoframes.shared.model

class ResultModel
