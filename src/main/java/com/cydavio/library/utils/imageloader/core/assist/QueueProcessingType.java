package com.cydavio.library.utils.imageloader.core.assist;

/** 任务队列的处理方式. */
public enum QueueProcessingType {
	/**
	 * 执行任务顺序为FIFO(先进先出)
	 */
	FIFO,
	/**
	 * 执行任务顺序为LIFO(后进先出)
	 */
	LIFO
}
