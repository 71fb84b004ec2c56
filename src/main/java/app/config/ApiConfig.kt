package app.config

/** The same settings as config.ApiConfig, imported under this package by part of the code. */
typealias ApiConfig = config.ApiConfig
