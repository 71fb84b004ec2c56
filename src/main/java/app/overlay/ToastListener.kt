package app.overlay

/** What a toast's creator hands to ToastFactory along with the message. */
interface ToastListener
