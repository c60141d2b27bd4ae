/*
 * Lazily walks a file tree as a sequence of File objects, yielding each directory before its
 * contents (top-down) or after them (bottom-up). Each iterator keeps a stack of nodes, one per
 * directory being walked, or one leaf node when the root is a plain file. gotoNext asks the top
 * node for its next file, pops nodes that are exhausted, and pushes a new directory node for each
 * subdirectory found below the depth limit. Directory listings are read only when a node first
 * needs them, so nothing is listed until iteration starts.
 */
package app.io.walk;

import adcache.AdCacheManager;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.AbstractIterator;
import kotlin.io.FileWalkDirection;

import sequences.Sequence;

public final class FileTreeWalk implements Sequence<File> {
   public final File root;
   public final FileWalkDirection direction;
   /**
    * Compared with the stack size, so it counts nesting levels with the root node as level 1; the
    * constructor always sets it to Integer.MAX_VALUE, which in practice means no limit.
    */
   public final int maxDepth;

   public FileTreeWalk(File root, FileWalkDirection direction) {
      // Only direction is null-checked; a null root fails later, when an iterator is created and
      // calls root.isDirectory().
      AdCacheManager.checkParameterNotNull(direction, "direction");
      this.root = root;
      this.direction = direction;
      this.maxDepth = Integer.MAX_VALUE;
   }

   @Override
   public Iterator<File> iterator() {
      // Each call builds a fresh iterator with its own stack, so the same walk can be iterated
      // several times.
      return this.new WalkIterator();
   }

   /**
    * nextFile returns null once the node has nothing left, which tells gotoNext to pop it.
    */
   public abstract static class WalkNode {
      public final File root;

      public WalkNode(File root) {
         this.root = root;
      }

      public abstract File nextFile();
   }

   public abstract static class DirectoryNode extends WalkNode {
      public DirectoryNode(File root) {
         super(root);
      }
   }

   public final class WalkIterator extends AbstractIterator<File> {
      public final ArrayDeque<WalkNode> stack = new ArrayDeque<>();

      public WalkIterator() {
         // A root that is neither a directory nor a file, such as a missing path, ends iteration
         // at once and yields nothing.
         if (FileTreeWalk.this.root.isDirectory()) {
            this.stack.push(this.createNode(FileTreeWalk.this.root));
         } else if (FileTreeWalk.this.root.isFile()) {
            this.stack.push(new FileLeafNode(FileTreeWalk.this.root));
         } else {
            this.done();
         }

      }

      public final DirectoryNode createNode(File root) {
         FileWalkDirection walkDirection = FileTreeWalk.this.direction;
         DirectoryNode node;
         switch (walkDirection) {
            case TOP_DOWN:
               node = new TopDownDirNode(root);
               break;
            case BOTTOM_UP:
               node = new BottomUpDirNode(root);
               break;
            default:
               // Any direction other than these two throws here instead of leaving node
               // unassigned.
               throw new NoWhenBranchMatchedException();
         }

         return node;
      }

      @Override
      protected void computeNext() {
         // Under the AbstractIterator contract, setNext supplies the next element and done marks
         // the end; one of them must be called on every computeNext.
         File next = this.gotoNext();
         if (next != null) {
            this.setNext(next);
         } else {
            this.done();
         }
      }

      // Steps the node on top of the stack: a node with nothing left is popped, a subdirectory
      // within maxDepth gets a node of its own, and any other file is the next one.
      private File gotoNext() {
         while (true) {
            WalkNode top = this.stack.peek();
            if (top == null) {
               return null;
            }
            File file = top.nextFile();
            if (file == null) {
               this.stack.pop();
            } else if (file.equals(top.root) || !file.isDirectory() || this.stack.size() >= FileTreeWalk.this.maxDepth) {
               return file;
            } else {
               // Nothing is returned yet; on the next loop turn the new node yields either the
               // subdirectory itself (top-down) or its first child (bottom-up).
               this.stack.push(this.createNode(file));
            }
         }
      }

      // Yields the directory's children first and the directory itself last
      public final class BottomUpDirNode extends DirectoryNode {
         public boolean rootVisited;
         public File[] children;
         public int index;
         /**
          * Set when listFiles returns null, for example on an I/O error, so the listing is not
          * retried and the node only yields its root.
          */
         public boolean listFailed;

         public BottomUpDirNode(File rootDir) {
            super(rootDir);
         }

         @Override
         public File nextFile() {
            if (!this.listFailed && this.children == null) {
               // The listing happens on the first call, not in the constructor, so a pushed node
               // costs nothing until it is stepped.
               this.children = this.root.listFiles();
               if (this.children == null) {
                  this.listFailed = true;
               }
            }

            File next;
            // With children [a, b] the calls return a, b, the directory itself, then null. An
            // unreadable directory returns only itself.
            if (this.children != null && this.index < this.children.length) {
               next = this.children[this.index++];
            } else {
               if (this.rootVisited) {
                  return null;
               }

               this.rootVisited = true;
               next = this.root;
            }

            return next;
         }
      }

      // Yields the directory itself first and then its children
      public final class TopDownDirNode extends DirectoryNode {
         public boolean rootVisited;
         public File[] children;
         public int index;

         public TopDownDirNode(File rootDir) {
            super(rootDir);
         }

         @Override
         public File nextFile() {
            if (!this.rootVisited) {
               this.rootVisited = true;
               return this.root;
            } else {
               // A null children array means the listing has not been read yet. A null or empty
               // listing ends the node right after its root was yielded.
               if (this.children == null || this.index < this.children.length) {
                  if (this.children != null) {
                     return this.children[this.index++];
                  }

                  this.children = this.root.listFiles();
                  if (this.children != null && this.children.length != 0) {
                     return this.children[this.index++];
                  }
               }

               return null;
            }
         }
      }

      public final class FileLeafNode extends WalkNode {
         /**
          * Makes the leaf yield its file exactly once and then report that it is exhausted.
          */
         public boolean visited;

         public FileLeafNode(File rootFile) {
            super(rootFile);
         }

         @Override
         public File nextFile() {
            if (!this.visited) {
               this.visited = true;
               return this.root;
            } else {
               return null;
            }
         }
      }
   }
}
