package com.zaltavel.ignotus.translation

import org.springframework.context.annotation.ComponentScan
import org.springframework.context.annotation.Configuration

/**
 * Default Configuration
 */
@Configuration("IgnotusTranslationAutoConfiguration")
@ComponentScan("com.zaltavel.ignotus.translation")
class AutoConfiguration
